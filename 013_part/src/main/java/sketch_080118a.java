/*
 * Animates fifty coloured balls inside a circular arena, pulled toward the direction sol that the
 * arrow keys rotate. Each frame draw turns sol into the vector vax, vay, then moves and paints
 * every ball, and finally draws an arrow along that vector. Balles reads the sketch fields vax,
 * vay, g and ral, and writes the shared fields vit, ang and ang2.
 */
import processing.core.PApplet;

public class sketch_080118a extends PApplet {

//Variables	
int siz=100,nb=50;
float sol=90,g=500,vit,vax,vay,ang,ang2;
int ral=100,rt=1;
Balles[] balle = new Balles[nb];

//initialisation	
public void setup(){
		smooth();
  size(2*siz,2*siz);
  frameRate(25);
  background(0);
  strokeWeight(1);
for(int i=0;i<nb;i++){	balle[i] = new Balles();}

}

//dessin scene
public void draw(){
  background(0);
  fill(50);
  stroke(80);
  ellipse(siz, siz, 2*siz, 2*siz);//arriere plan
  // The siz terms cancel, so vax is siz times cos(sol); at sol 90 the pull points straight down,
  // with vax near 0 and vay 100.
  vax=siz+(cos(sol*PI/180)*siz)-siz;
  vay=siz+(sin(sol*PI/180)*siz)-siz;
  for(int i=0;i<nb;i++){	balle[i].suite();balle[i].dessine();}
  stroke(255,255,255);
  line(siz+vax/2,siz+vay/2,siz+vax,siz+vay);
  line(siz+vax,siz+vay,siz+vax+(cos(atan2(vay,vax)+2*PI/3)*10),siz+vay+(sin(atan2(vay,vax)+2*PI/3)*10) );
  line(siz+vax,siz+vay,siz+vax+(cos(atan2(vay,vax)-2*PI/3)*10),siz+vay+(sin(atan2(vay,vax)-2*PI/3)*10));
}

//calcule longueur
public float longueur(float x1,float y1,float x2,float y2){
return sqrt(abs((x1-x2)*(x1-x2))+abs((y1-y2)*(y1-y2)));
}
//angle
public float angle(float px,float py){
if(px>0&&py>=0)ang=atan(py/px);
if(px>0&&py<0)ang=atan(py/px)+TWO_PI;
if(px<0)ang=atan(py/px)+PI;
if(px==0&&py>0)ang=PI/2;
if(px==0&&py<0)ang=3*PI/2;

return ang;}

//aleatoire gaussien
public float alea(float dev){return  sqrt( -2.0f * log( random(1) ) ) * (dev);}

//changement direction
public void keyPressed() {
// rt grows with each key repeat, so holding a key turns the pull faster and faster.
rt=rt+1;
if(keyCode==UP)sol=sol+rt;
if(keyCode==DOWN)sol=sol-rt;
if(sol>360)sol=sol-360;
if(sol<-1)sol=sol+360;}

public void keyReleased() {
rt=1;}

class Balles
{

float x,y,vx,vy; int s,r,v,b;

Balles()
{s=5+floor(alea(5));vx=alea(1);vy=alea(1);x=siz+alea(20)*cos(random(PI*2));y=siz+alea(20)*sin(random(PI*2));r=floor(alea(100));v=floor(alea(100));b=floor(alea(100));}

public void suite()
{vx+=vax/g;vy+=vay/g;
vx-=vx/ral;vy-=vy/ral;
vit=longueur(0,0,vx,vy);
// A ball bounces when its next position plus half its diameter would pass the arena radius.
if (longueur(x+vx, y+vy,siz,siz)+s/2>siz)//collision
{
ang=angle(-vx,-vy);
ang2=angle((siz-x),(siz-y));
// Mirrors the reversed velocity about the inward direction ang2 while keeping the speed vit.
vx=vit*cos(ang+(2*(ang2-ang)));vy=vit*sin(ang+(2*(ang2-ang)));}
x+= vx;y+= vy;
}

public void dessine()
{
fill(r,v,b);stroke(0);ellipse(x, y, s, s);
}
}
static public void main(String[] passedArgs) {
    PApplet.main(new String[] { "sketch_080118a" });
  }
}
