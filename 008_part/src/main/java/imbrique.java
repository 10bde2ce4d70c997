/*
 * Animates ten nested-square shapes that swing around the window centre, each drawn as a stack of
 * shrinking, brightening squares. Each frame moves the shapes, then paints them layer by layer
 * across all shapes, so they interleave where they overlap.
 */
import processing.core.PApplet;

public class imbrique extends PApplet {

Shape[] shapes = new Shape[16];
int maxNbLayers = 10;

public void setup() {
  size(500, 500);
  smooth();
  for (int i = 0;i <shapes.length;i++) {
    shapes[i] = new Shape();
  }
}

public void draw() {
  background(0);
  for (int i = 0;i <10;i++) {
    shapes[i].act();
  }
  for (int i = 0;i <=maxNbLayers;i++) {
    for (int j = 0;j <10;j++) {
      shapes[j].display(i);
    }
  }
}

class Shape {
  int nbLayers;
  float x;
  float y;
  float s;
  float xD;
  float yD;
  boolean type;

  Shape() {
    // maxNbLayers / 2 is integer 5, so nbLayers starts in 5..9.
    nbLayers = floor(random(maxNbLayers / 2) + maxNbLayers / 2);
    x = random(500);
    y = random(500);
    s = random(200) + (maxNbLayers * 25);
    xD = random(-10, 10);
    yD = random(-10, 10);
    if (random(100) <50) {
      type = true;
    } else {
      type = false;
    }
  }

  public void vary() {
    nbLayers = constrain(nbLayers + round(random(-1, 1)), 1, maxNbLayers);
    s += random(-10, 10);
    type = !type;
  }

  public void display(int i) {
    if (i <nbLayers) {
      noStroke();
      // Layer i uses (i+1)/10 of the base colour: i=0 gives 22.4, 20.8, 24. Each layer shifts 8
      // down-right and shrinks by 25, with size clamped at 0.
      fill(parseFloat(i + 1) * 224 / maxNbLayers, parseFloat(i + 1) * 208 / maxNbLayers, parseFloat(i + 1) * 240 / maxNbLayers);
      rect(x + (i + 1) * 8 - s / 2, y + (i + 1) * 8 - s / 2, max(s - (i + 1) * 25, 0), max(s - (i + 1) * 25, 0));
    }
  }

  public void act() {
    if (type) {
      x += xD;
      // The pull grows with distance from the centre, so the shape oscillates around it with no
      // damping.
      xD += (width / 2 - x) / 500;
    }
    else {
      y += yD;
      yD += (height / 2 - y) / 500;
    }
    // About 1% of frames call vary, which also swaps the axis the shape moves on.
    if (random(100) <1) {
      vary();
    }
  }
}

public void mousePressed() {
  for (int i = 0;i <shapes.length;i++) {
    shapes[i].vary();
  }
}

	static public void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#D4D0C8", "imbrique" });


}

}
