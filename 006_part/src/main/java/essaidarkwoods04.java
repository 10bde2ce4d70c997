/*
 * A Processing sketch that repaints a loaded image with 100 faint, drifting dots. Each frame,
 * every dot steps sideways and reads the image pixel and the current screen pixel under it. It
 * nudges its colour and size toward the image, adds noise, and draws a small ellipse. setup loads
 * the image and creates the dots, draw moves them, and a key press saves the canvas.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class essaidarkwoods04 extends PApplet {

  int precis = 30;

   int lib = 50;
   int nb = 100;
   int imagePixel;
   int screenPixel;

   PImage img;
   Trains train[] = new Trains [nb];
   
  class Trains {
    int x;
    int y;
    float r;
    float v;
    float b;
    float t;
    float g;  // grosseur
    float xpq;
 
    Trains() {
      x = floor(random(width));
      y = floor(random(height));
      y = constrain(y, 0, height);
  
      r = alea(255);
      v = alea(255);
      b = alea(255);
      t = alea(2) + 1.0f;
      g = alea(10);
      if ( random(10) < 5.0f ) {
        xpq = random(1, 2);
      } else {
        // random(-1, -2) gives a leftward speed between 1 and 2.
        xpq = random(- 1, -2);
      }
    }

    public void suite() {
      // The int cast truncates toward zero, so x=10 with xpq=-1.5 becomes 8.
      x = (int)(x + xpq);
      y = y + 0;

      // Si les valeurs en x et en y sortent de l'image (bord compris),
      // les replacer au hasard dans l'image
      if ((y > height-1) || ( y < 1 ) || (x > width-1 ) || ( x < 1 ) ) {
         y = floor(random(height));
         x = floor(random(width));
      }

      x = constrain(x, 0, width);
      y = constrain(y, 0, height);

      imagePixel  = img.pixels[x + y * width];
      screenPixel = pixels[x + y * width];

      // tend(r, red(imagePixel), alea(precis)) -> change la valeur, lentement, de red a la valeur de imagePixel
      r = tend(r, red(imagePixel), alea(precis)) + random(-lib, lib) +  red(screenPixel) / 2.0f;
      v = tend(v, green(imagePixel), alea(precis)) + random(-lib, lib)  + green(screenPixel) / 2.0f;
      b = tend(b, blue (imagePixel), alea(precis)) + random(-lib, lib)  + blue(screenPixel) / 2.0f;

      // Dividing brightness by 25 maps 0–255 to a target diameter of about 0–10.
      g = tend(g, brightness(imagePixel) / 25.0f, alea(precis)) + random( -1.0f, 1.0f);
      g = constrain(g, 1.0f, 10.0f);
      t = constrain(t, 1.0f, 10.0f);
      r = constrain(r, 0.0f, 255.0f);
      v = constrain(v, 0.0f, 255.0f);
      b = constrain(b, 0.0f, 255.0f);

      // Alpha stays within 1–10 of 255, so each dot is nearly transparent.
      fill(floor(r),  floor(v), floor(b), floor(t));
      ellipse(x, y, g, g);
    }
  }

  // setup() runée une
  public void setup() {
    background(0);
    frameRate(30);
    
    img = loadImage("base.gif");
    size(img.width,img.height);

    for (int i = 0; i < nb; i++) {
       train[i] = new Trains();
    }

    stroke(0, 0.0f);
  }

  // draw() runée régulièrement
  public void draw() {
    for (int i = 0; i < nb; i++) {
      // Refreshes pixels before each dot so its screen read includes earlier dots.
      loadPixels();
      train[i].suite();
    }
  }

  public void keyPressed() {
    save("rendu.tif");
  }

  public float longueur(float x1, float y1, float x2, float y2 ) {
    return sqrt( abs( (x1 - x2) * (x1 - x2)) + abs( (y1 - y2) * (y1 - y2)));
  }

  public float alea(float max) {
    // -log of a uniform value, square-rooted and scaled; u≈0.368 with max=30 gives 10.
    float res = sqrt( -1.0f * log( random( 1.0f))) * max / 3.0f;
    if ( max >= 0 ) res = constrain( res, 0, max);
    if ( max <= 0 ) res = constrain( res, max, 0);
    return res;
  }

  //  tend ->  change la valeur, lentement, de start a la valeur end 
  public float tend(float start, float end, float ampleur) {
    // ampleur is a percentage; start 100, end 200, ampleur 10 gives 110.
    return start + (end - start) * ampleur / 100.0f;
  }

    static public void main(String args[]) {
        PApplet.main(new String[] { "--bgcolor=#D4D0C8", "essaidarkwoods04" });
    }
}
