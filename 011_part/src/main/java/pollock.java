import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PGraphics;

// Draw strokes whose thickness is related to the speed of the mouse
// All the important stuff is in the Paintball Class

public class pollock extends PApplet {
  float previousSize = 0, // used in smoothing
        previousMouseX = 0, previousMouseY = 0, // used in smoothing
        currentHue, // gradually shifts
        xDerivative = 0, yDerivative = 0, // get adjusted by mouse velocity
        CENTERX, CENTERY;
        
  ArrayList trail = new ArrayList(0);
  PGraphics right, left;
  
  public void setup() {
    size(500, 500);
    right = createGraphics(width, height, JAVA2D);
    left = createGraphics(width, height, JAVA2D);
    frameRate(50);
    smooth();
    colorMode(HSB);
    CENTERX = width/2;
    CENTERY = height/2;
    right.beginDraw();
    left.beginDraw();
    right.smooth();
    left.smooth();
    right.endDraw();
    left.endDraw();
    
  }
  
  public void draw() {
    background(0);
    currentHue = (currentHue + 0.5f) % 255;
    float averageDimension = (width+height)/2, size;
    // The raw size is clamped to [2, averageDimension/2] and then blended 1:9 with the old size.
    // For example, at 500x500 with the mouse still, the raw size clamps to 250 and a starting size
    // of 0 becomes 25 after one frame.
    size = constrain((averageDimension - dist(mouseX, mouseY, previousMouseX, previousMouseY)*10), 2, averageDimension/2f) * 1f/10 + previousSize * 9f/10; 
      // size is larger the slower the mouse is
      // smooth it to lessen jagged edges/prevent sudden size changes
    previousSize = size; // save size for smoothing
    xDerivative = xDerivative*4f/5 + (mouseX - previousMouseX)*1f/5;
    yDerivative = yDerivative*2f/3 + (mouseY - previousMouseY)*5f/3;
    // Zeroing previousSize as well makes each new press start growing from 0 again.
    if (!mousePressed) size = previousSize = 0;
    if (size >= 1) trail.add(new Paintball(mouseX-CENTERX, mouseY-CENTERY, size, 
                                           color(currentHue, 240, min(80 + size, 160)),
                                           yDerivative, xDerivative));
    // find the maximum distance
    int maxDistance = 0;
    for (int i = 0; i < trail.size(); i++) if (((Paintball)trail.get(i)).distance > maxDistance)
        maxDistance = ((Paintball)trail.get(i)).distance;
    right.beginDraw();
    left.beginDraw();
    right.background(0);
    left.background(0);
    float previousL = 0, previousR = 0, previousY = 0; // used within following loop
    boolean reset = true;
    // Walk from the largest distance down to 0 so older, farther balls are drawn first and newer
    // ones land on top. Each match links to the previously visited ball, so reset only skips the
    // very first one.
    for (int distance = maxDistance; distance >= 0; distance--) { 
      for (int i = 0; i < trail.size(); i++)
        if (((Paintball)trail.get(i)).distance == distance) {
          if (!reset)
            ((Paintball)trail.get(i)).drawLineFrom(previousR, previousL, previousY);
          previousL = ((Paintball)trail.get(i)).apparentX(-30);
          previousR = ((Paintball)trail.get(i)).apparentX(30);
          previousY = ((Paintball)trail.get(i)).apparentY();
          reset = false;
        }
    }
    right.endDraw();
    left.endDraw();
    // move the paintballs and drop the ones that are too small or off screen
    for (int i = 0; i < trail.size(); i++) {
      ((Paintball)trail.get(i)).act();
      // Removal uses i-- so the element shifted into slot i is not skipped. Balls are culled once
      // they shrink below one pixel or fall fully below, left of, or right of the window.
      if (((Paintball)trail.get(i)).apparentS() < 1 ||
          ((Paintball)trail.get(i)).apparentY() - ((Paintball)trail.get(i)).apparentS() > height ||
          ((Paintball)trail.get(i)).apparentX() + ((Paintball)trail.get(i)).apparentS() < 0 ||
          ((Paintball)trail.get(i)).apparentX() - ((Paintball)trail.get(i)).apparentS() > width)
        trail.remove(i--);
    }
    previousMouseX = mouseX;
    previousMouseY = mouseY;
    // Both layers are added onto the black canvas. One layer keeps only red and the other only
    // green and blue, so offset strokes read as a red/cyan pair.
    blend(left, 0, 0, width, height, 0, 0, width, height, ADD);
    blend(right, 0, 0, width, height, 0, 0, width, height, ADD);
  }
  
  class Paintball {
    float x; // x-coords
    float y; // y-coords
    float s; // size in pixels
    int c;   // color
    float g; // vertical speed, increased every step
    float xD; // x displacement per step
    int distance = 0; // "distance" from the pain horizon -- can be used to shift settings
    
    Paintball(float x, float y, float s, int c, float g, float xD) {
      this.x = x;
      this.y = y;
      this.s = s;
      this.c = c;
      this.g = g;
      this.xD = xD;
      distance = 1;
    }
    
    /**
     * The parameter order is previousR, previousL, and the caller passes the same order. The left
     * layer joins the two balls' +30 points and the right layer their -30 points.
     */
    public void drawLineFrom(float previousR, float previousL, float previousY) {
      left.stroke(apparentC(2));
      left.strokeWeight(apparentS());
      left.noFill();
      left.line(apparentX(30), apparentY(), previousR, previousY);
      right.stroke(apparentC(1));
      right.strokeWeight(apparentS());
      right.noFill();
      right.line(apparentX(-30), apparentY(), previousL, previousY);
    }
    
    /**
     * Mask 1 keeps only green and blue, and mask 2 keeps only red. Saturation drops by 2 per
     * distance step with a floor of 80. HSB is restored before returning so the sketch's color
     * mode is left unchanged.
     */
    public int apparentC(int mask) {
      colorMode(HSB);
      int cTMP = color(hue(c),
                         max(saturation(c) - distance * 2, 80),
                         brightness(c));
      if (mask == 1) {
        colorMode(RGB);
        cTMP = color(0,green(cTMP), blue(cTMP));
        colorMode(HSB);
      }
      else if (mask == 2) {
        colorMode(RGB);
        cTMP = color(red(cTMP), 0, 0);
        colorMode(HSB);
      }
      return cTMP;
    }
    
    /**
     * Shifts the point by amt, scales it by depth, then pulls it back by amt/200 times depth, so
     * the eye offset changes as distance grows.
     */
    public float apparentX(float amt) {
      return (x+amt)/softDistance(4) + CENTERX -
                     (amt/200)*softDistance(4);
    }
    
    public float apparentX() {
      return x/softDistance(4) + CENTERX;
    }
    
    public float apparentY() {
      return y/softDistance(4) + CENTERY;
    }
    
    public float apparentS() {
      return s/softDistance(20) - distance/10f;
    }
    
    // grows linearly with distance; a larger divisor makes it grow more slowly
    public float softDistance(float powerOfE) {
      // At distance 1 this returns 1, so new balls appear at their true position and size.
      return 1 + (distance - 1)/powerOfE;
    }
    
    // distance is a variable that moves away from a "pain horizon"
    public void act() {
      distance ++;
      y += g/10;
      // g accelerates downward by 2 each step but moves y by only a tenth of its value.
      g += 2;
      x += xD;
    }
    
  }
  
  public static void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "pollock" });
  }
  
}
