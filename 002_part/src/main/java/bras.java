/*
 * Draws 100 jointed arms, each anchored just outside a window edge, that writhe toward the mouse
 * pointer. Each frame, every arm nudges each joint angle by its current speed and keeps that
 * joint's rotation direction unless the tip ends up farther from the mouse than it was last frame.
 * It then draws the segments and stores the tip distance and a new speed for the next frame.
 */
import processing.core.PApplet;

public class bras extends PApplet {

    Bras[] arms;

    public void setup() {
        this.arms = new Bras[100];
        smooth();
        frameRate(50);
        size(500, 500);
        stroke(255, 5, 16);

        // Arms are built after size() because their constructors read width and height to place
        // the anchors.
        for(int i = 0; i < this.arms.length; ++i) {
            this.arms[i] = new Bras();
        }

    }

    public void draw() {
        // Clearing each frame means only the current pose of each arm is shown.
        background(0);

        for(int i = 0; i < this.arms.length; ++i) {
            this.arms[i].act();
        }

    }

    public static void main(String[] args) {
        PApplet.main(new String[]{"--bgcolor=#D4D0C8", "bras"});
    }

    class Bras {

        float accrocheX;
        float accrocheY;
        int nbParts;
        float[] angles;
        boolean[] directions;
        float previousDistance;
        float speed;

        Bras() {
            // floor(random(15)) yields 0 to 14, so an arm has 5 to 19 segments.
            this.nbParts = floor(random(15)) + 5;
            this.angles = new float[this.nbParts];
            this.directions = new boolean[this.nbParts];
            this.previousDistance = 0;
            this.speed = 0;
            // Each of the four edges gets probability one quarter, and the anchor sits 10 pixels
            // outside that edge.
            if(random(100) < 50) {
                if(random(100) < 50) {
                    this.accrocheX = -10;
                    this.accrocheY = random(height);
                } else {
                    this.accrocheX = width + 10;
                    this.accrocheY = random(height);
                }
            } else if(random(100) < 50) {
                this.accrocheX = random(width);
                this.accrocheY = -10;
            } else {
                this.accrocheX = random(width);
                this.accrocheY = height + 10;
            }

            for(int i = 0; i < this.nbParts; ++i) {
                this.angles[i] = random(TWO_PI);
            }

        }

        public void act() {
            float x = this.accrocheX;
            float y = this.accrocheY;

            for(int joint = 0; joint < this.nbParts; ++joint) {
                // Directions start false, so on the first frame every joint turns by decreasing
                // its angle.
                if(this.directions[joint]) {
                    this.angles[joint] += this.speed;
                } else {
                    this.angles[joint] -= this.speed;
                }

                // The tip is rebuilt from the anchor using every angle, including joints already
                // nudged this frame and those not yet nudged.
                float tipX = x;
                float tipY = y;

                for(int part = 0; part < this.nbParts; ++part) {
                    // Segment part has length nbParts - part + 3, thinning toward the tip; with 5
                    // parts the lengths are 8,7,6,5,4.
                    tipX += cos(this.angles[part]) * (this.nbParts - part + 3);
                    tipY += sin(this.angles[part]) * (this.nbParts - part + 3);
                }

                // Reverse this joint's rotation when the tip moved away from the mouse
                if(dist(mouseX, mouseY, tipX, tipY) > this.previousDistance) {
                    this.directions[joint] = !this.directions[joint];
                }
            }

            for(int part = 0; part < this.nbParts; ++part) {
                float nextX = x + cos(this.angles[part]) * (this.nbParts - part + 3);
                float nextY = y + sin(this.angles[part]) * (this.nbParts - part + 3);
                // Integer division sets the width, so a length-8 segment gets weight 4 and a
                // length-7 one gets 3.
                strokeWeight((this.nbParts - part + 3) / 2);
                line(x, y, nextX, nextY);
                x = nextX;
                y = nextY;
            }

            // This distance is the baseline the next frame's direction checks compare against.
            this.previousDistance = dist(mouseX, mouseY, x, y);
            // The speed is the angle gap seen from the anchor between the tip and the mouse, plus
            // a distance term; a gap of 1.571 radians at distance 100 gives 0.0157 + 0.01 = 0.0257
            // radians per frame.
            this.speed = abs(atan2(y - this.accrocheY, x - this.accrocheX) - atan2(mouseY - this.accrocheY, mouseX - this.accrocheX)) / 100 + this.previousDistance / 10000;
            // A tip within 5 pixels or beyond 200 pixels of the mouse stops moving.
            if(this.previousDistance < 5 || this.previousDistance > 200) {
                this.speed = 0;
            }

        }
    }

}
