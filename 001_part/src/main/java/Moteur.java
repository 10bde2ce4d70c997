import processing.core.PApplet;

public class Moteur extends PApplet{

int sizx, sizy;

float siz; // pour tic

int nbplans;
int pftaille;
int idx, pfEnTout;
float couleurfond, couleurglobale;

Plateformes[] pf;

boolean pressed [];
float posx, vitesse, vmax;
float centreX;
float ang;

int dmp;// pour deplpacer

int tdba;
int nbba;

int nbMaisons;
Maisons[] maison;



public void setup(){
  smooth();
  frameRate(30) ;
  colorMode(HSB);
 
  size(sizx,sizy);
  // creation des plateformes et des maisons
  for(int i=0;i<pfEnTout;i++){
    couleurfond=(couleurfond+2)%255;
    couleurglobale=(couleurglobale+10)%255;

    pf[i]=new Plateformes(1+i);
  }

    for(int i=0;i<nbMaisons;i++){
      maison[i]=new Maisons(floor(random(nbplans))+1);
    }
  
}


public void draw(){
recommenceTout();
bouge();
fond();
stroke(0, 10);

pfelem();
// dessiner barres
fenetre();
}

public void recommenceTout(){
  if (random(10000)<2){ // choix aléatoire, très efficace pour l'instant
// choix aléatoire d'un nouvel état

tdba = floor(random(siz/100, siz/20));
nbba = floor(random(2,6));


// nouveau plateformes

    for(int i=0;i<pfEnTout;i++){
      couleurfond=(couleurfond+2)%255;
      couleurglobale=(couleurglobale+10)%255;

      pf[i]=new Plateformes(1+i);
    }


    for(int i=0;i<nbMaisons;i++){
      maison[i]=new Maisons(floor(random(nbplans))+1);
    }
}
}

public void fenetre(){

  fill(0);
  for ( int i = 0; i<=nbba; i++ ) {
  // With nbba gaps, nbba+1 bars are spaced so the last one ends at the right or bottom edge; e.g.
  // width 200, tdba 5, nbba 3 gives x = 0, 65, 130, 195.
  float xpos = ((float)width-tdba)/nbba*i;
   float ypos = ((float)height-tdba)/nbba*i;
    rect(xpos, 0, tdba, height);
    rect(0, ypos, width, tdba);
   }
}


public void pfelem(){
// Planes are drawn from nbplans back to 1 so that nearer planes and their houses cover the further
// ones.
for(int N=0;N<nbplans;N++){
  // place les finis---
  for(int i=0;i<nbplans;i++){
    pf[i].place();
   }
 // puis dessine
  for(int i=0;i<nbplans;i++){
    // Only the first nbplans of the pfEnTout platforms are ever drawn.
    if(pf[i].plan==nbplans-N){pf[i].dessine();}
  }
  // et ensuite les maisons
  for(int i=0;i<nbMaisons;i++){
    if(maison[i].plan==nbplans-N){
      maison[i].deplace();
      maison[i].dessine();
    }
  }
}

}


public void keyPressed(){
  // Masking with 0x7F keeps every key code inside the 128-entry pressed array.
  pressed[key & 0x7F] = true;
}
public void keyReleased(){
  pressed[key & 0x7F] = false;
}
 
public void bouge(){
  posx++;
  // Adding the length before the modulo keeps posx between 0 and the ring length.
  posx=(posx+pf[0].sol.length)%pf[0].sol.length;
}




public void passeplan(){
// passe une plateforme en avant, plus tard passe à plulpeurs
Plateformes swap;
  swap = pf[0];

// Rotates the array one step toward the front and renumbers plan so that plan always equals the
// index plus one.
for (int i=0;i<pfEnTout-1;i++){
  pf[i]=pf[i+1];
  pf[i].plan=i+1;
}
idx = pfEnTout-1;
pf[idx]=swap;
pf[idx].plan=idx+1;
}

public void revieplan(){
Plateformes swap;
swap = pf[pfEnTout-1];
// The reverse rotation of passeplan, keeping plan equal to the index plus one.
for (int i=pfEnTout-1;i>0;i--){
  pf[i]=pf[i-1];
  pf[i].plan=i+1;
}
idx=0;
pf[idx]=swap;
pf[idx].plan=idx+1;
}



public void fond(){
 idx = 0;
  while (idx < pf[nbplans-1].plusbas) {
      
        // Draw gradient
        stroke(couleurfond,50, constrain(idx*500, 0, 100*sizy)/sizy+255-100);
        line(0,idx,sizx,idx);
        idx++;
      } 
noStroke();
}


public float alea(float inf, float sup){
  // The nested random makes values near inf more likely than values near sup.
  return random(random(sup-inf))+inf;
  }  

public float angle(float dx, float dy){// a tester
if (dx>0){
if (dy>=0){ang=atan(dy/dx)  ;}
if (dy<0){ang=atan(dy/dx)  +TWO_PI;}}
if (dx<0){ ang=atan(dy/dx)  +PI;}
if (dx==0){
  if (dy>0){ang=HALF_PI;}
  if (dy<0){ang=3*HALF_PI;}
}
return(ang);
}

public float longueur(float x1,float y1 ,float x2, float y2){
  return (sqrt(sq(x2-x1)+sq(y2-y1)));
}


class Maisons{
float x2,x,y,r,g;
int nba; // nombre d'angle
float[] ptx, pty, aptx, ptyps;
int np; // indice du point le plus bas
float v;
int plan;

public void deplace(){ // deplace en tournant
// tout a ete normalise
 
for (int i = 0; i<nba; i++){ aptx[i]=ptx[i];} // sauve ancienne pos

r += v;
r= r % (2*PI);
// coordonnees en fonction de r
// ya une logique !!! faut la voir !!!
ptx[0]=cos(r-(HALF_PI))*g;
pty[0]=sin(r-(HALF_PI))*g;
ptx[1]=ptx[0]+ cos(r)*2*g;
pty[1]=pty[0]+ sin(r)*2*g;
ptx[2]=ptx[1]+ cos(r+(HALF_PI))*2*g;
pty[2]=pty[1]+ sin(r+(HALF_PI))*2*g;
ptx[3]=ptx[2]- cos(r)*2*g;
pty[3]=pty[2]- sin(r)*2*g;

ptx[4]=cos(r)*3*g;
pty[4]=sin(r)*3*g;

ptx[5]=ptx[2]+ cos(r+(HALF_PI))*(g/2)- cos(r)*g/3;
pty[5]=pty[2]+ sin(r+(HALF_PI))*(g/2)- sin(r)*g/3;

ptx[6]=ptx[1]+ cos(r-(HALF_PI))*(g/2)- cos(r)*g/3;
pty[6]=pty[1]+ sin(r-(HALF_PI))*(g/2)- sin(r)*g/3;// le plus bas initialement



// trouve le plus bas
np = 0;
for (int i = 0; i<nba; i++){
  // The height of each corner above the ground of its own plane; the largest value marks the
  // corner resting on the ground.
  ptyps[i] = y+pty[i]-pf[plan-1].solefy[floor((x2+ptx[i]+pftaille)%pftaille)];
 if (ptyps[i]>ptyps[np]){np = i;}
}


// Lifts or lowers the house so that its lowest corner touches the ground.
y= y - ptyps[np];
// The horizontal shift of the resting corner becomes the rolling movement, multiplied by plan to
// cancel the division of g by plan.
x2 = x2 + (aptx[np]-ptx[np])*plan; // /!\ (si plusieurs plans ??)
x2 = (x2 + pftaille)%pftaille;

x= pf[plan-1].solef[floor(x2)]; // apres avoir change x2 ... changer l'indice en int 


}


public void dessine(){
fill(pf[plan-1].couleur,pf[plan-1].saturat,pf[plan-1].luminos);

beginShape();
vertex(x+ptx[0],y+pty[0]);
vertex(x+ptx[1],y+pty[1]);
vertex(x+ptx[6],y+pty[6]);
vertex(x+ptx[4],y+pty[4]);
vertex(x+ptx[5],y+pty[5]);
vertex(x+ptx[2],y+pty[2]);
vertex(x+ptx[3],y+pty[3]);
vertex(x+ptx[0],y+pty[0]);
endShape();
}




Maisons(int P1){ // constructeur
  nba = 7; // nombre d'angle
  ptx = new float[nba];
  pty = new float[nba];
  aptx = new float[nba];
  ptyps= new float[nba];

 plan = P1;
 x2 =  random(0,pftaille);
 y = 0;
 r = 0;
 g= alea(siz/50,siz/3)  ;
 v = 1.5f/g;
 // g is shrunk for deeper planes after v was computed, so every plane turns at the same rate;
 // smaller houses turn faster.
 g=g/plan;

}
}





// creation de la plateforme en fonction des parametres, robuste
class Plateformes{
float[] sol,solef,xsolef, solefy;
float plusbas;

float couleur, saturat, luminos;
int plan;

public void monte(){
  // je n'envisage pas encore les effets de bord
float f;
for(int i=0;i<nbplans;i++){
for(int j=0;j<sizx;j++){
  // mais avant, apres
  f = ((float)sizx-j)/(sizx/5); // rapide enlever plan
  pf[i].sol[floor(posx+j+sol.length)%sol.length] -=  f/(i+1);
  if (j !=0){
  pf[i].sol[floor(posx-j+sol.length)%sol.length] -=  f/(i+1);
  }
  }
}
}

public void descend(){
float f;
for(int i=0;i<nbplans;i++){
for(int j=0;j<sizx;j++){
  // mais avant, apres
  f = ((float)sizx-j)/(sizx/5); // rapide enlever plan
  pf[i].sol[floor(posx+j+sol.length)%sol.length] +=  f/(i+1);
  if (j !=0){
  pf[i].sol[floor(posx-j+sol.length)%sol.length] +=  f/(i+1);
  }
  }
}

}



public void place(){
  // bouge le sol // autant le faire d'un coup avec un tableau
  saturat = 255-plan*(255/(nbplans));
  luminos = plan*(255/(2*nbplans))+10;
  if(plan==1){luminos = 0;}
  plusbas = 0;
  for (int i = 0; i<sol.length ; i=i+1){
    solef[i] = centreX + (i-posx)/plan;
    solefy[i] = sol[i] /plan;
    // Samples more than half a ring away from posx are moved back by one scaled ring length (or
    // forward, on the next line), so the loop is drawn on both sides of centreX.
    if(i>posx+ floor(sol.length/2)){solef[i] -= floor(sol.length/plan);}
    if(i<posx- floor(sol.length/2)){solef[i] += floor(sol.length/plan);}
    if(floor(solef[i])>=0 && floor(solef[i])<=sizx){
    // For every screen column, records which sol index lands there; columns that no sample reaches
    // keep their earlier value.
    xsolef[floor(solef[i])] = i; // astuce pour faire ellipses moches
    // ne plus assombrir dans le haut contrastera moins
    plusbas= max(plusbas , solefy[i]);
    }
  }
}

public void dessine(){
 
fill(couleur,saturat,luminos);

beginShape();
for (int i = 0; i<=sizx ; i++){
  vertex(i,solefy[floor(xsolef[i])]);
}

if(plan==1){
  vertex(sizx,sizy);
  vertex(0,sizy);
  }
else{
  // Deeper planes are closed off just below the lowest point of the plane in front of them instead
  // of at the bottom of the window.
  vertex(sizx,pf[plan-2].plusbas+5);
  vertex(0,pf[plan-2].plusbas+5); //dessine la suite 
}

endShape(CLOSE);

}



Plateformes(int f){ // constructeur
sol = new float[pftaille];
solef = new float[pftaille];
xsolef = new float[sizx+1];
solefy = new float[pftaille];
couleur = (couleurglobale+random(-20, 20))%255;// choisi couleur générale //
plan = f ;
float vit = 0;
float acc = random(0, 0.5f);
// The last sample is seeded first so that sol[0] can read its left neighbour through the
// wrap-around index (i-1+length)%length.
sol[sol.length-1] = floor(sizy-sizy/3);

for(int i = 0;i<sol.length;i++){

acc = constrain(acc + random(-0.01f,0.01f),0,0.5f);
  // The velocity is pulled back toward two thirds of sizy, which keeps the random walk from
  // sticking to either clamp.
  vit = constrain ((vit + random(-acc,acc)),-1,1) + (sizy/3*2-sol[(sol.length+i-1)%sol.length])/(sizy*10);
  sol[i]=(constrain((sol[(sol.length+i-1)%sol.length]+vit),sizy/3, sizy));
}
int i = sol.length-1;
// Walks on around the ring, regenerating samples, until two neighbours differ by at most 1, so the
// terrain joins up without a visible step where the index wraps.
while (abs(sol[i] - sol[(i+1) % sol.length  ]) > 1){
  i = (i+1) % sol.length ;
   acc = constrain(acc + random(-0.01f,0.01f),0,0.5f);
  vit=constrain ((vit + random(-acc,acc)),-1,1) + (sizy/3*2-sol[(sol.length+i-1)%sol.length])/(sizy*10);
  sol[i]=(constrain((sol[(sol.length+i-1)%sol.length]+vit),sizy/3, sizy));
}
}

}


public static void main(String[] args) {
  PApplet.main(new String[]{"Moteur"});
}


public Moteur() {
  // Sizes and arrays are set up in the constructor because setup reads sizx and sizy for size()
  // and fills the arrays.
  initialise();
}


private void initialise() {
sizx = 200;
sizy = 200;
siz = (sizx+sizy)/2;// tic

nbplans = 7;
pftaille = 2*sizx*nbplans;
couleurfond=random(255);
couleurglobale=random(255);

// cree au moins  et en tout
pfEnTout = 2*nbplans;
pf = new Plateformes[pfEnTout];

// pour deplacer
pressed = new boolean [128 ];
posx = 0;
vitesse = 0;
vmax = 10;
centreX = sizx/2;


dmp = 20;


tdba  = floor(random(siz/100, siz/20));
nbba = floor(random(2,6));



nbMaisons = 10;
maison = new Maisons[nbMaisons];
}




}
