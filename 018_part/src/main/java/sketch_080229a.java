import processing.core.PApplet;

/*L'objet est de créé une suite de elements collés les uns au autre sous processing
  array 
  objet et classe
  */

public class sketch_080229a extends PApplet {
  
int nbBilles = 100;
Billes bille[] = new Billes[nbBilles];
float x1 = 200, y1 = 200; //coordonné d'origine de la bille peu importe ou on la met
float a1 = 0.f;  //angle de x1 et y1

public void setup(){
colorMode(HSB); //mode HSB, echelle 0-255 pour les couleurs
frameRate(30); //30 images par seconde
smooth(); //adoulci les bordures des objets
size(500,500); //dimenssion de la feuille
background(0); //fond noir
noStroke();    //suprime les contoures 
float dc = random(256),dcl; 
for (int n=0;n<nbBilles;n++){
dcl = random(5);
// Small random steps modulo 256 give neighbouring balls close hues that wrap around the HSB scale.
dc = (dc +dcl) % 256;
Billes bil = new Billes(n,dc); // le nom de l'objet
bille[n] = bil;   //dans le tableau array
}
}

public void draw(){
// Covering the whole sheet in black each frame erases the previous frame.
fill(0);
rect(0,0,width,height);
float de1;
de1=longueur(width/2,height/2,x1,y1);
// The farther the head is from the centre, the faster its heading turns, which bends it back into
// a curve.
a1 += de1 /((width + height) *5);
x1 += cos(a1) *5;
y1 += sin(a1) *5;
bille[0].x = x1;
bille[0].y = y1;
for(int n=0;n<nbBilles;n++){
        if (n>0) bille[n].agit();  //le premier ne peux pas le faire 
 bille[n].dessine();
}
}

public void mouseMoved(){
x1 += (mouseX - x1)/5;
y1+= (mouseY -y1)/5;
a1= atan2((mouseY - y1),(mouseX - x1));
}

public float  longueur(float px, float py, float qx,float qy){
float res;
res = sqrt(sq(px-qx)+sq(py-qy));
return res;
}

public static void main(String[] args){
PApplet.main(new String[]{"sketch_080229a"});
}

//class et objet
class Billes {
float x,y,a,r,g,cou,lum,sat;
int n;

public void agit(){
cou -=2.;
cou = (cou + 256) % 256;;
y += 3;
// Each ball is pulled toward the previous one, so index 0 never calls this; bille[0] is placed
// directly in draw instead.
a = atan2(y-bille[n-1].y ,x -bille[n-1].x);
//n-1 a n=0 cela fait -1
x = bille[n-1].x + cos(a) *(r + bille[n-1].r);
y = bille[n-1].y + sin(a) *(r + bille[n-1].r);
}

public void dessine(){
fill(cou,lum,sat);
ellipse(x,y,r*2,r*2);
}


Billes(int nl,float cl){
cou = cl;sat=100;lum=100;
n = nl;
r = random(1,5);  // min 1 max 5
x = 0; y = 0;
}
}
}
