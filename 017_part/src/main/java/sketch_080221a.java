/*
 * Grows a field of balls that push each other apart. Each mouse drag adds a ball at the cursor
 * with a radius from 5 to 10. Each frame, every ball moves one pixel away from each ball it
 * overlaps, is kept inside the window, and is drawn. A ball overlapped for over 50 frames in a row
 * loses one pixel of radius.
 */
import processing.core.PApplet;

public class sketch_080221a extends PApplet {


int nbBoules;

Boules [] boule= new Boules [10000];


public void setup() {

  smooth();
  frameRate(30);

  size(500,500);
}



public void draw() {

  background(0);
  stroke(255);

  for (int i = 0; i < nbBoules; i++) {


    boule[i].pousse();
    boule[i].dessine();
  }
}

public void mouseDragged() {

  nbBoules ++;
  if (nbBoules > boule.length) boule = (Boules[]) expand(boule);
  // nbBoules is raised first, so the new ball's nb equals its slot and pousse can skip it.
  boule[nbBoules-1] = new Boules();
}



public float longueur(float pt1x,float pt1y,float pt2x,float pt2y){
  return sqrt(sq((pt2x-pt1x))+sq((pt2y-pt1y)));
}




class Boules {
  int nb;
  float x, y;
  float r;
  int c;

  int pousseLong=0;

  public void dessine() {

    fill(100);
    ellipse(x, y, r*2, r*2);
  }

  public void pousse() {

    boolean pasPoussee=true;
    for (int i = 0; i < nbBoules; i++) {
      if ( i != nb && longueur(x, y, boule[i].x, boule[i].y) < r + boule[i].r) {
        pasPoussee=false;
        // The angle points from the other ball to this one, so the cos/sin step moves one pixel
        // away.
        float angle = atan2( (y-boule[i].y),(x-boule[i].x));


        x+=cos(angle);
        y+=sin(angle);
      }
    }
    x = constrain(x, r, width-r);
    y = constrain(y, r, height-r);

    
    //shrink after being pushed for more than 50 frames in a row
    if (pasPoussee == false){
     pousseLong++;
    } else {
      pousseLong=0;
    }
    
    if (pousseLong > 50){
    pousseLong=0;
    r=max(r-1, 0);
    }
  }

  private void init() {
    pousseLong=0;
  }
  
  Boules() {
    
    init();
    
    nb = nbBoules-1;
    x = mouseX;
    y = mouseY;
    r = random(5, 10);
  }
}
static public void main(String[] passedArgs) {
    PApplet.main(new String[] { "sketch_080221a" });
}
}
