/*
 * Animates 400 rainbow discs along a spiral round the window centre that winds tighter each frame.
 */
import processing.core.PApplet;

public class spireule extends PApplet {

  int nbBoules = 400;
  float turn = 0;

  public void setup() {
    size(500, 500);
    smooth();
    frameRate(50);
    noStroke();
    colorMode(HSB);
  }

  public void draw() {
    turn -= 0.0001f;
    background(0);
    for (int i = 0; i < nbBoules; i++) {
      // Hue wraps at 255, so discs 255 to 399 reuse the early hues.
      fill(i % 255.0f, 255, 255);
      // Disc i lies i pixels from centre at angle i*turn.
      ellipse(width / 2 + cos(i * (turn)) * (i), height / 2 + sin(i * (turn)) * (i), 20, 20);
    }
  }

  // Fonction principale
  public static void main(String[] args) {
    PApplet.main(new String[] {"--bgcolor=#D4D0C8", "spireule" });
  }
}
