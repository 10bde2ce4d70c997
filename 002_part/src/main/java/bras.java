import processing.core.PApplet;

public class bras extends PApplet {

    Bras[] arms;

    public void setup() {
        this.arms = new Bras[100];
        smooth();
        frameRate((float)50.0D);
        size(500, 500);
        stroke((float)255.0D, (float)5.0D, (float)16.0D);

        for(int i = 0; i < this.arms.length; ++i) {
            this.arms[i] = new Bras();
        }

    }

    public void draw() {
        background(0);

        for(int i = 0; i < this.arms.length; ++i) {
            this.arms[i].act();
        }

    }

    public static void main(String[] args) {
        String[] processingArgs = new String[]{"--bgcolor=#D4D0C8", "bras"};
        PApplet.main(processingArgs);
    }

    /**
     * Arm of nbParts segments anchored 10 px outside one random edge; each joint turns toward the
     * mouse by trial, flipping direction when the tip ends farther away.
     */
    class Bras {

        float accrocheX;
        float accrocheY;
        int nbParts;
        float[] angles;
        boolean[] directions;
        float previousDistance;
        float speed;

        Bras() {
            // floor(random(15)) is 0..14, so an arm has 5 to 19 segments.
            this.nbParts = floor(random(15.0F)) + 5;
            this.angles = new float[this.nbParts];
            this.directions = new boolean[this.nbParts];
            this.previousDistance = 0.0F;
            this.speed = 0.0F;
            if(random(100.0F) < 50.0F) {
                if(random(100.0F) < 50.0F) {
                    this.accrocheX = -10.0F;
                    this.accrocheY = random((float)height);
                } else {
                    this.accrocheX = (float)(width + 10);
                    this.accrocheY = random((float)height);
                }
            } else if(random(100.0F) < 50.0F) {
                this.accrocheX = random((float)width);
                this.accrocheY = -10.0F;
            } else {
                this.accrocheX = random((float)width);
                this.accrocheY = (float)(height + 10);
            }

            for(int e = 0; e < this.nbParts; ++e) {
                this.angles[e] = random(6.2831855F);
            }

        }

        public void act() {
            float x = this.accrocheX;
            float y = this.accrocheY;

            float x2;
            // All joints turn before any flip check, so each check sees the whole arm moved so far
            // this frame.
            for(int y2 = 0; y2 < this.nbParts; ++y2) {
                if(this.directions[y2]) {
                    this.angles[y2] += this.speed;
                } else {
                    this.angles[y2] -= this.speed;
                }

                x2 = x;
                float e = y;

                for(int jj = 0; jj < this.nbParts; ++jj) {
                    // Segment jj has length nbParts - jj + 3, thinning toward the tip; with 5
                    // parts the lengths are 8,7,6,5,4.
                    x2 += cos(this.angles[jj]) * (float)(this.nbParts - jj + 3);
                    e += sin(this.angles[jj]) * (float)(this.nbParts - jj + 3);
                }

                // Reverse this joint's rotation when the tip moved away from the mouse
                if(dist((float)mouseX, (float)mouseY, x2, e) > this.previousDistance) {
                    this.directions[y2] = !this.directions[y2];
                }
            }

            for(int part = 0; part < this.nbParts; ++part) {
                float nextX = x + cos(this.angles[part]) * (float)(this.nbParts - part + 3);
                float nextY = y + sin(this.angles[part]) * (float)(this.nbParts - part + 3);
                // Integer division halves the length, so a length-7 segment gets weight 3.
                strokeWeight((float)((this.nbParts - part + 3) / 2));
                line(x, y, nextX, nextY);
                x = nextX;
                y = nextY;
            }

            // Stored for the next frame's comparisons; it is the distance from the tip drawn this
            // frame.
            this.previousDistance = dist((float)mouseX, (float)mouseY, x, y);
            // Speed grows with the angular gap between tip and mouse seen from the anchor, plus
            // distance/10000; e.g. a gap of 1 rad at 100 px gives 0.01 + 0.01 = 0.02.
            this.speed = abs(atan2(y - this.accrocheY, x - this.accrocheX) - atan2((float)mouseY - this.accrocheY, (float)mouseX - this.accrocheX)) / 100.0F + this.previousDistance / 10000.0F;
            // The arm stops when the tip is within 5 px of the mouse or more than 200 px away.
            if(this.previousDistance < 5.0F || this.previousDistance > 200.0F) {
                this.speed = 0.0F;
            }

        }
    }

}
