import processing.core.PApplet;
import processing.core.PImage;

public class essaidarkwoods01 extends PApplet {

  int nb = 500; //Nombre de points à animer
  int[] x = new int[nb];
  int[] y = new int[nb];
  int[] r = new int[nb];
  int[] v = new int[nb];
  int[] b = new int[nb];
  int[] t = new int[nb];
  float[] g = new float[nb];

  public void setup() {
    background(0);
    frameRate(30);
    PImage image;
    image = loadImage("base.gif");
    size(image.width, image.height);
    //Initialisation des tableaux
    for (int i=0; i<nb; i++) {
      x[i] = floor(random(width)); 
      y[i] = floor(alea(height));
      r[i] = floor(alea(255)); 
      v[i] = floor(alea(255)); 
      b[i] = floor(alea(255)); 
      t[i] = floor(alea(10)); 
      g[i] = floor(alea(10));
    }
    stroke(0, 0);
  }

  public void draw() {
    PImage image;
    // The image is reloaded every frame; pixel tests depend on its size matching the window set in
    // setup.
    image = loadImage("base.gif"); //Chargement de l'image
    for (int i=0; i<nb; i+=1) { 
      // Adds and subtracts independent draws so horizontal drift has no fixed direction.
      x[i] += floor(alea(2)); x[i] -= floor(alea(2)); 
      y[i] += floor(alea(5));
      // A point falling past the bottom restarts at a random height, keeping the count of live
      // points at nb.
      if (y[i]>height) { 
        y[i] = floor(alea(height));
      }
      r[i] += floor(alea(5)); v[i] += floor(alea(5)); b[i] += floor(alea(5));
      r[i] -= floor(alea(6)); v[i] -= floor(alea(6)); b[i] -= floor(alea(6));
      // Reads only the red channel of the source pixel, so only fully dark or fully bright red (0
      // or 255) changes width and alpha; other values skip both branches.
      int test=(image.get(x[i], y[i])>>16)&255; //Si le pixel est noir, les points s'éclaircissent, s'élargissent et deviennent plus transparents
      if (test==0) { 
        r[i] += floor(alea(10)); v[i] += floor(alea(10)); b[i] += floor(alea(10)); 
        g[i] += alea(2); t[i] -= floor(alea(2)); g[i] = constrain(g[i], 1, 20);
      }
      if (test==255) { //Si le pixel est blanc, la largeur et l'opacité varient au hasard, largeur limitée à 10
        g[i] += alea(2); g[i] -= alea(3); 
        t[i] += floor(alea(2)); t[i] -= floor(alea(2)); g[i] = constrain(g[i], 1, 10);
      }
      t[i] = constrain(t[i], 0, 50); //Empêche les variables de sortir de leurs limites
      r[i] = constrain(r[i], 0, 200); v[i] = constrain(v[i], 0, 200); b[i] = constrain(b[i], 0, 200);
      // Clamping to width-1 keeps get() inside the image.
      x[i] = constrain(x[i], 0, width-1);
      fill(r[i], v[i], b[i], t[i]);
      ellipse(x[i], y[i], g[i], random(8));   //Dessin des ellipses
    }
  } 

  public void keyPressed() {
    save("rendu.tif"); //Permet d'enregistrer l'image en tappant une touche
  }

  public float longueur(float x1, float y1, float x2, float y2) { //Renvoie la distance entre deux points
    return (sqrt(abs((x1-x2)*(x1-x2))+abs((y1-y2)*(y1-y2))));
  }

  public float alea(float max) { //Chiffre aléatoire comportant moins de valeurs hautes
    // Math.log(random(1)) is at most 0, so sqrt(-log u)*max/3 is a Rayleigh-like spread clamped to
    // [0,max]; a draw of exactly 0 gives infinity, which the clamp turns into max.
    return constrain((sqrt((-1)*log(random(1)))*max)/3, 0, max);
  }

  public static void main(String[] args) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "essaidarkwoods01" });
  }
}
