/*
 * Animates a 50-column by 100-row grid of gray rectangles in Processing: setup fills a sine-shaped
 * palette, then each draw advances three phases and uses them to pick, widen and shift every cell.
 */
import processing.core.PApplet;

public class sketch_081021a extends PApplet {
  
int sizx = 500;
int sizy = 500;

float tPix = 5;  // sizeX bande
int nbCX = round(sizx / (tPix * 2));  // nb bandes horizontales ( = 50)
int nbCY = round(sizy / tPix); // nb bandes verticales ( = 100)
float[] seqRast = new float[nbCX]; // séquence de rasters horizontaux
float t, t2, t3;

public void setup() {
  size(sizx, sizy);
  background(0);
  frameRate(20);
  noStroke();

  // Gray level follows one sine period across the palette; index 0 gives 255*25/50 = 127.5.
  for (int i=0; i < nbCX; i++) seqRast[i] =
    ((255 * ((sin(i*TWO_PI / nbCX)*(nbCX/2) + nbCX/2) / nbCX)));
}

public void draw() {
  t = (t + .05f) % TWO_PI;
  t2 = (t2 + .06f) % TWO_PI;
  t3 = (t3 + 3) % nbCX;
  background(0);
  for (int j = 0; j < nbCY; j++) {
    for (int i = 0; i < nbCX; i++) {
      float amp = sin(t) * nbCX;
      // Adding nbCX*3 = 150 keeps the sum nonnegative, since the sine term can reach -100, so k
      // stays within 0..49.
      int k = (i + (round(sin(j / (nbCX*3/2 + sin(t2) * nbCX)) * amp + amp))
              + ((nbCX*3) + round(t3))) % nbCX;
      fill(seqRast[k]);
      float lbx = sin(t + j/ (nbCY/5.0f)) / nbCX;
      float w = lbx * (amp / nbCX) * ((sizx * 10) / 21);
      float rx = sin(t2 + j * TWO_PI / nbCY) * (sizx / 10);
      rect((sizx / 2) - ((nbCX / 2) * (tPix  + w)) + (i * (tPix + w)) + rx ,
        j * tPix, (tPix + w), tPix);
    }
  }
}
  static public void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "sketch_081021a" });
  }
}
