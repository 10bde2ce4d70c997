/*
 * A Processing sketch that animates 150 moving balls in a 300 by 300 window, with three fixed red,
 * green and blue balls. Each frame, draw dims the previous image, then moves and draws every
 * moving ball, then draws the fixed ones. Boules.deplace reads both arrays, so setup must fill
 * them before draw runs.
 */
import processing.core.PApplet;

public class sketch_080316a extends PApplet {

// ___________________________________________________________________
// Des billes se deplacent dans la fenetre. Quand deux billes se
// touchent, la bille prend la moyenne des deux couleurs et repart
// dans la direction opposee a l'autre bille. Trois billes fixes
// (rouge, verte, bleue) colorent les billes qui les touchent.
// ___________________________________________________________________

  int nbBoules=150;
  Boules boule[]=new Boules[nbBoules],boule2[]=new Boules[3];

  public void setup() {
    frameRate(30);
    size(300,300);
    background(0);
    smooth();
    noStroke();
    
    for (int i=0;i<nbBoules;i++) {
      boule[i]=new Boules(i);
    }
    
    for (int i=0;i<3;i++) {
      boule2[i]=new Boules(i);
    }
    
    boule2[0].x=width/2;
    boule2[0].y=height/5;
    
    boule2[1].x=width/5;
    boule2[1].y=3*height/5;
    
    boule2[2].x=4*width/5;
    boule2[2].y=3*height/5;    
    
    boule2[0].r=10;
    boule2[1].r=10;
    boule2[2].r=10;
  }

  public void draw() {
    // Black at alpha 20 only partly covers the last frame, so balls leave fading trails.
    fill(0,20);
    rect(0,0,width,height);
    
    // Sets the fixed balls' colours before any moving ball reads them this frame.
    boule2[0].c=color(255,0,0);
    boule2[1].c=color(0,255,0);
    boule2[2].c=color(0,0,255);
    
    for (int i=0;i<nbBoules;i++) {
      boule[i].deplace();
      boule[i].dessine();
    }
    
    boule2[0].dessine();
    boule2[1].dessine();
    boule2[2].dessine();
    
  }
  
  

  public float longueur(float x0,float y0,float x1,float y1) {
    return  sqrt(sq(x0-x1)+sq(y0-y1));
  }


  class Boules {
    float x,y,a,v,r;
    int c,n;

    public void deplace() {
      // Adding width before the modulo keeps x in range when the step is negative: x=0.5, step
      // -1.5 gives (-1+300)%300=299.
      x=(x+cos(a)*v+width)%width;
      y=(y+sin(a)*v+height)%height;
      
      for (int i=0;i<nbBoules;i++) {
        // n is this ball's own index, so a ball never collides with itself.
        if (i!=n) {
          if (longueur(x,y,boule[i].x,boule[i].y)<r+boule[i].r) {
            // Each channel becomes the average: red 200 against 100 gives 150.
            c=color((red(c)+red(boule[i].c))/2.0f,(green(c)+green(boule[i].c))/2.0f,(blue(c)+blue(boule[i].c))/2.0f);
            // Points the heading from the other ball toward this one, so it moves away.
            a=atan2(y-boule[i].y,x-boule[i].x);
          }
        }
      }
      
      for (int i=0;i<3;i++) {
          if (longueur(x,y,boule2[i].x,boule2[i].y)<r+boule2[i].r) {
            c=color((red(c)+red(boule2[i].c))/2.0f,(green(c)+green(boule2[i].c))/2.0f,(blue(c)+blue(boule2[i].c))/2.0f);
            a=atan2(y-boule2[i].y,x-boule2[i].x);
          }
        
      }
      
    }

    public void dessine() {
      fill(c);
      ellipse(x,y,r*2,r*2);
    }

    Boules(int n) {
      this.n=n;
      x=random(width);
      y=random(height);
      a=random(TWO_PI);
      v=random(1,2);
      r=random(5,10);
      c=color(random(256),random(256),random(256));
    }
  }
  public static void main(String[] args) {
    PApplet.main(new String[] { "sketch_080316a" });
  }
}
