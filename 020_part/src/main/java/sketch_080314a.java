/*
 * Animates twenty points bouncing inside a 400 by 400 window above a 50 by 50 grid of cells. Each
 * frame, draw moves the points, gives every cell a closeness value to its nearest point, rescales
 * those values to span 0 to 1 across the grid, then paints each cell as a circle. A key press
 * switches between shading circles by that value and sizing them by it.
 */
import processing.core.PApplet;

public class sketch_080314a extends PApplet {

class Metaballs{
  float x, y, vx, vy;
  Metaballs(){
    x=random(width);
    y=random(height);
    vx=random(-5,5);
    vy=random(-5,5);
  }
}

class Coords{
  float x,y,v;
  public void dessine(){
    if (tranche){
      fill(255);
      ellipse(x+espx/2,y+espy/2,espx*v,espy*v);
    }
    else{
      fill(255-v*255);
      ellipse(x+espx/2,y+espy/2,espx,espy);
    }
  }
  Coords(float ax,float ay){
    x=ax; y=ay;
  }
}
    
int sizx=400, sizy=400;
int div=50;
boolean tranche;
/**
 * Integer division happens first, so 400/50 gives exactly 8 pixels per cell before widening to
 * float.
 */
float espx=sizx/div, espy=sizy/div;

int nbMetaballs=20;

Coords[][] coord=new Coords[div][div];
Metaballs[] metaball=new Metaballs[nbMetaballs];

public void setup(){
  smooth();
  noStroke();
  background(0);
  fill(0);
  frameRate(30);
  size(sizx,sizy);
  for (int i=0; i<div;i++)
    for (int j=0;j<div;j++)
      coord[i][j]=new Coords(i*espx,j*espy);
  for (int i=0;i<nbMetaballs;i++)
    metaball[i]=new Metaballs();
}

public void draw(){
  background(0);
  bouge();
  calcule();
  dessine();
}

public void bouge(){
  for (int i=0;i<nbMetaballs;i++){
    metaball[i].x+=metaball[i].vx;
    metaball[i].y+=metaball[i].vy;
    // Only the velocity flips, so a point that overshoots stays past the edge until later steps
    // bring it back.
    if(metaball[i].x<0 || metaball[i].x>width) metaball[i].vx=-metaball[i].vx;
    if(metaball[i].y<0 || metaball[i].y>height) metaball[i].vy=-metaball[i].vy;
  }
}

// Field value of each cell from its nearest metaball, then normalized to [0,1]
public void calcule(){
  float maxV=0, minV=nbMetaballs;
  for (int i=0; i<div;i++)
    for (int j=0;j<div;j++){
      coord[i][j].v=0;
      for(int k=0;k<nbMetaballs;k++){
        // Distance is divided by the window diagonal, about 565.7 here, so a point 283 pixels away
        // scores about 0.5.
        coord[i][j].v=max(coord[i][j].v, 1-longueur(coord[i][j].x, coord[i][j].y, metaball[k].x, metaball[k].y )/longueur(0,0,width,height));
      }
      maxV=max(maxV, coord[i][j].v);
      minV=min(minV, coord[i][j].v);
    }
  for (int i=0; i<div;i++)
    for (int j=0;j<div;j++){
      coord[i][j].v=constrain((coord[i][j].v-minV)/(maxV-minV),0,1);
    }
}

public void dessine(){
  for (int i=0;i<div;i++)
    for (int j=0;j<div;j++){
      coord[i][j].dessine();
    }
}

public float longueur(float x1, float y1, float x2, float y2){
  return sqrt(sq(x2-x1)+sq(y2-y1));
}

public void keyPressed(){
 // Coords.dessine reads this flag on every cell to pick between white circles sized by v and
 // full-size circles shaded by v.
 if (tranche==true) tranche=false; else tranche=true; 
}

public static void main(String[] args){
  PApplet.main(new String[]{"sketch_080314a"});
}
}
