import processing.core.PApplet;

public class regions extends PApplet{
Point[]points = new Point[7]; //the moving points that own the regions
int pT = 5; //pixel tempalte         
int [][] pxID; // pixel ID list based on the [x] and [y] of each pixel

class Point {
  int c; //color
  float x, y; // X and Y positions of point
  float vX, vY; //X and Y velocity of point
  Point() {
    c = color(random(256), random(256), random(256));
    x = random(width); y = random(height); //initial positions
    vX = random(-10, 10); vY = random(-10, 10); //initial movement
  }
 public void bouge() { //method(function) to move POINT   
    x += vX; //coordinates along x-axis
    y += vY; //coordinates along y-axis
    // With speeds up to 10, a point can overshoot an edge by up to 10 pixels before turning back.
    if (x <= 0|| x >= width) {vX*=-1;} //if x reaches the left or right edge then reverse the horizontal direction
    if (y <= 0|| y >= height) {vY*=-1;} //if y reaches the top or bottom edge then reverse the vertical direction
  }  
}// end of class

public void setup() {
  frameRate(10);
  smooth();
  size(500, 500); //stage, or window size in pixels
  for (int i = 0; i < points.length; i++) {
    // Points read width and height, so they must be created after size().
    points[i] = new Point();
  }  
  noStroke(); //draw filled squares without outlines
  pxID = new int[width][height]; //index of the closest point for each pixel
} // end of setup

public void draw() {
  background(0);  
  for (int i = 0; i < points.length; i++) { 
    points[i].bouge(); //move the points
  }
   
  // The window is covered in pT-sized squares: with 500 pixels and pT = 5 that is 100 by 100
  // cells, each compared against all 7 points.
  for (int x = 0; x < width; x += pT) {
    for (int y = 0; y < height; y += pT) {
      // The starting value is far above any distance inside the window, so the first point always
      // passes the test and closest is never left at -1 when used below.
      float dm = 100000000; //distance minimum
      int closest = -1; //index of the closest point found so far
      for (int p = 0; p < points.length; p++) { //compare pixel to points to see which is closest
        float d = dist(x, y, points[p].x, points[p].y); //distance between the pixel and points[p]
        if (d <= dm) { //if the distance is smaller than the dm, then the dm becomes the new distance
          dm = d;
          closest = p;
        }
      } // finds the closest point to the current pixel
      // Only entries whose x and y are multiples of pT are ever written; the rest of pxID stays 0.
      pxID[x][y] = closest;
      fill(points[pxID[x][y]].c); // colors the pixel the color of the closest point
      rect(x, y, pT, pT); // draw the pixel
    }
  }
}// end of draw
  static public void main(String[] args) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "regions", });
      }
}
