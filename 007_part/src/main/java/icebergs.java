/*
 * Animates ten points that drift and bounce inside a 400 by 400 window, and paints the canvas each
 * frame as a grid of small squares. Each square's colour depends on how much closer its nearest
 * point is than its second-nearest point. Dark lines form where two points are about equally
 * distant. setup must fill the points array before draw reads it.
 */
import processing.core.PApplet;

public class icebergs extends PApplet {
    Point[] points = new Point[10];
    int pT = 5;

    class Point{
        float x, y, vX, vY;
        Point(){
            this.x = random(width);
            this.y = random(height);
            // Each axis gets its own speed, between -10 and 10 pixels per frame.
            this.vX = random(-10,10);
            this.vY = random(-10, 10);
        }

        public void bouge(){
            this.x = this.x+this.vX;
            this.y = this.y+this.vY;
            // Speed flips only once a point reaches or passes an edge, so a point can overshoot by
            // up to one step before it turns back.
            if(this.x<=0 || this.x >= width){
                this.vX *= -1;
            }
            if (this.y <= 0|| this.y>=height){
                this.vY *=-1;
            }
        }

    }

    @Override
    public void setup() {
        smooth();
        size(400, 400);
        for(int i = 0; i < points.length; i++){
            points[i] = new Point();
        }
        noStroke();
    }

    @Override
    public void draw() {
        for (int i = 0; i < points.length; i++){
            points[i].bouge();
        }
        // Each pT-pixel square is sampled at its top-left corner. The squares tile the whole
        // 400-pixel canvas, so no background clear is needed.
        for(int px = 0; px<width; px+=pT){
            for(int py = 0; py <height; py+=pT) {
                float closestDist = 0;
                float closest2 = 0;
                int closestPtNum = 0;
                //find farthest distance, used as the starting bound
                for (int i=0;i<points.length;i++) {
                    if (dist(points[i].x,points[i].y,px,py) >= closestDist){
                        closestDist = dist(points[i].x,points[i].y,px,py);
                        closestPtNum = i;
                    }
                }
                // The second-nearest search starts from the farthest distance so that any other
                // point can lower it.
                closest2 = closestDist;
                //find closest point
                for (int i=0;i<points.length;i++) {
                    // Using <= means that when two points tie, the later index wins.
                    if (dist(points[i].x,points[i].y,px,py) <= closestDist ){
                        closestPtNum = i;
                        closestDist = dist(points[i].x,points[i].y,px,py);
                    }
                }
                //find second closest point
                for (int i=0;i<points.length;i++) {
                    // Only the nearest index is skipped, so a different point at the same distance
                    // gives a difference of zero.
                    if (dist(points[i].x,points[i].y,px,py) <= closest2 && i != closestPtNum){
                        closest2 = dist(points[i].x,points[i].y,px,py);
                    }
                }
                // For example, nearest 10 and second 40 give colVal 90 and fill(0,40,90), while
                // equal distances give black.
                float colVal = abs(closest2-closestDist)*3;
                fill(constrain(colVal-100,0,255),constrain(colVal-50,0,255),constrain(colVal,0,255));
                rect(px,py,pT,pT);
            }
        }

    }
    public static void main(String[] args) {
        PApplet.main(new String[] { "--bgcolor=#D4D0C8", "icebergs" });
    }
}
