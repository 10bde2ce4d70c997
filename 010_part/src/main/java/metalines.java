/*
 * A Processing sketch of ten moving balls that each light a glowing stripe. Each frame moves every
 * ball, then fills the window with 8-pixel squares, one every 7 pixels, each colored by adding up
 * all balls' fields at that point.
 */
import processing.core.PApplet;

public class metalines extends PApplet {
 
Ball[] balls = new Ball[10];
 
public void setup() {
  size(500, 500);
  for (int x=0; x<balls.length; x++)
    balls[x] = new Ball();
  noStroke();
}
 
public void draw() {
  background(0);
  for (int x=0; x<balls.length; x++)
    balls[x].move();

 background(0);
 for (int y=0; y<height; y+=7)
 {
  for (int x=0; x<width; x+=7) { 
  int c = color(0);

    // add up the fields of all balls for this cell
    for (int k=0;k< balls.length;k++)
      c=blendColor(c,balls[k].getProximity(x,y),ADD);
    fill(c);
    // Squares 8 wide on a 7-pixel step overlap by one pixel, so no gaps show.
    rect(x,y,8,8);
  }
 }
}
 
class Ball {
  float x, y, angle, speed;
  float fieldR, fieldG, fieldB;
  boolean direction;
 
  Ball() {
    x = random(width); 
    y = random(height);
    angle = random(TWO_PI); speed = random(10);
    fieldR = random(4000); fieldG = random(2000); fieldB = random(1000);
    // floor(random(2)) gives 0 or 1, so each ball measures along x or y with even odds.
    direction = parseBoolean(floor(random(2)));
  }
 
  public void move() {
    x += cos(angle) * speed;
    y += sin(angle) * speed;
    angle += PI/100;
 
    // Leaving the window turns the heading half a circle so the ball heads back.
    if (x<0 || y<0 || x>width || y>height)
      angle = (angle+PI) % TWO_PI;
 
    // Each frame closes 1/50 of the gap to the mouse.
    x += (mouseX-x)/50;
    y += (mouseY-y)/50;
 
    if (mousePressed) {
      x += (mouseX-x)/10;
      y += (mouseY-y)/10;
      fieldR = random(4000); fieldG = random(2000); fieldB = random(1000);
    }
  }
 
  public int getProximity(float offsetX, float offsetY) {
    float dist;
 
    if (direction) {
      dist = abs(x - offsetX);
    }
    else { // distance along y only
      dist = abs(y - offsetY);
    }
 
    // Brightness falls off as one over the distance: fieldR 4000 at distance 100 gives red 40.
    float r = fieldR/dist;
    float g = fieldG/dist;
    float b = fieldB/dist;
 
    return color(r,g,b);
  }
}
 static public void main(String args[]) {
  PApplet.main(new String[] { "--bgcolor=#D4D0C8", "metalines" });
 }
}
