/*
 * A small side-scrolling platformer: an 8x8 animated sprite walks over ground built from 8x8 tiles
 * that follow a random height profile. Each draw call animates the sprite, scrolls when it passes
 * mid-screen, reads keys, applies gravity and then horizontal motion, and finally redraws the
 * background gradient, the sprite and the tiles. A collision is counted where a black sprite pixel
 * lands on a tile pixel that is not fully bright. The constructor runs initvariables before setup,
 * and setup needs siz and the arrays that it sets.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class sketch_080212a extends PApplet{

int siz,nbx,nby,nb,t,g;
int[] sol;
Blocs[] bloc;
PImage[] im;
PImage[] ch2;
PImage ch;
/**
 * depl is the horizontal speed in pixels per frame; g is the vertical speed, with positive values
 * moving down.
 */
int chx,chy,depl,depl2;
boolean chpose;
boolean[] pressed;
float animch;

public void setup() {
  background(255);
  frameRate(30); 
  size(siz,siz);
  im=new PImage[4];
  im[0]=loadImage("00.GIF");
    im[1]=loadImage("01.GIF");
      im[2]=loadImage("02.GIF");
        im[3]=loadImage("03.GIF");
        
  ch2=new PImage[3];
   ch2[0]=loadImage("ch00.GIF");
   ch2[1]=loadImage("ch01.GIF");
   ch2[2]=loadImage("ch02.GIF");
  
  generelesol();
  generelesblocs();
  
}
public void draw() {
  animchf();
  scrolldroite();
  clavier();
  gravite();
  avance();
  fonddeg();
  dessinechar();
  dessinetout();
 
 
}

public void fonddeg(){
  for (int i=0;i<siz;i++) {
    // Each row gets its own gray level, so the background darkens toward white from the top: row
    // 80 of 160 gets 80*255/160 = 127.
    stroke(i*255/siz);
  line(0,i,siz,i);
  }

}
public void animchf(){
animch=animch+0.1f;
if (animch>=3) {
animch=0;

}
// animch grows by 0.1 per frame, so each of the three sprite images shows for about ten frames.
ch=ch2[floor(animch)];

}




public void gravite() {
 g=g+1;
chpose=false;
if (g>0) {
 // The sprite moves one pixel at a time, so a fast fall cannot pass through a tile; the first
 // blocked pixel sets chpose and stops the motion.
 for (int i=0;i<g;i++) {
    if(!verifcolld(chx,chy+1)) {
    chy=chy+1;
     } else {chpose=true;g=0;}
 
 }}
 if (g<0) {
  for (int i=0;i>g;i--) {
      if(!verifcolld(chx,chy-1)) {
      chy=chy-1;
       } else {chpose=true;g=0;}
   
   
   }
 
 }

}
  
  
  
  
  
  

public boolean verifcolld(int x,int y) {
  boolean hit=false;
 for (int px=0;px<8;px++) {
  for (int py=0;py<8;py++) {
    if (brightness(ch.pixels[px+py*8])==0) {
      if (decors(x+px,y+py)) {
      hit=true;}
      
    }
 
 
 
 }
 
 
 }
 return hit;


}

public boolean decors(int x,int y) {
// retourne vrai si x,y collisionne
int nob=constrain(floor((x/8))+floor((y/8))*nbx,0,nb-1);
// Offset within the tile: (20,17) gives local (4,1), which is pixel 4+1*8 = 12.
if(brightness(im[bloc[nob].no].pixels[constrain(x-(floor(x/8)*8)+((y-(floor(y/8)*8))*8),0,63)])!=255) {
return true;}
else {return false;}

}
int solpos,i;
public void scrolldroite(){
// Past x=80 the ground shifts one column left and the tiles are rebuilt. chx drops by 8 so the
// sprite stays on the same ground.
if (chx>siz/2) {
i=0;
while (i<nbx*2) {
  // Shifts the whole ground profile one column left; the loop reads sol[nbx*2], the last entry.
  sol[i]=sol[i+1];

i++;
}
 // After the shift i equals nbx*2, so only the last entry gets a new height. Half the time it
 // moves by -1, 0 or +1, clamped to 3..17.
 while (i<=nbx*2) {
 if (random(10)<5) {
solpos=solpos+floor(random(-1,2));
solpos=constrain(solpos,3,(siz/8-3));
}
sol[i]=solpos;


i++;
 }
generelesblocs();
chx=chx-8;
}

 
}



//analyse du clavier
public void keyPressed() {
  pressed[key & 127] = true;
}

public void keyReleased() {
  pressed[key & 127] = false;
}
public void avance() {
 // If the next pixel is blocked, the sprite tries one pixel higher, which lets it climb
 // single-pixel steps. Otherwise its speed is cut to zero.
 for(int k=0;k<abs(depl);k++) {
 if (depl>0) {depl2=1;}
 if (depl<0) {depl2=-1;}
     if (!verifcolld(chx+depl2,chy)) {
      chx=chx+depl2;
     } else if (!verifcolld(chx+depl2,chy-1)) {
      chx=chx+depl2;
      chy=chy-1;
     }  else {
      depl=0;
    }
 }
}

     
    
public void clavier() {  
  
    if (pressed['f'])
    { depl=depl+1;
    } 
    if (pressed['s'])
    { depl=depl-1;
    }
    // With neither key held, the speed falls back toward zero by 1 per frame.
    if (pressed['f']||pressed['s']) {} else {
      if (depl>0) {depl=depl-1;} 
      if (depl<0) {depl=depl+1;} 
    }
    
    if (pressed['d']) {
        
        
        // Jumping works only when the last gravite call found ground. g=-10 gives a rise of
        // 10+9+... pixels.
        if(chpose) { 
        //saut
        g=-10;}
        }

}
public void generelesol() {
// For a 20-row grid the ground starts at row 20-6 = 14.
solpos=nby-floor(nby/3);
for (int k=0;k<=nbx*2;k++) {
  if (random(10)<5) {
solpos=solpos+floor(random(-1,2));
solpos=constrain(solpos,3,(siz/8-3));
}
sol[k]=solpos;
}

}


public void generelesblocs() {
  int col=0;
  int row=0;
  for (int n=0;n<nb;n++) {
    bloc[n]=new Blocs(col*8,row*8,typedesol(col,row));
    col++;
    if (col==nbx) {
    col=0;
    row++;
    }
   
 }
 

}
 
public int typedesol(int col,int row) {
//verifier si sous la ligne...
if (row<sol[col]) {t=0;}
//si sur la ligne
if (row==sol[col]) {
t=1;
//verifier contexte de part et d'autre (pente)
if ( (sol[col+1])>sol[col] && (sol[constrain(col-1,0,col)])<sol[col]) {t=2;}
if ( (sol[col+1])<sol[col] && (sol[constrain(col-1,0,col)])>sol[col]) {t=3;}

}
if (row>sol[col]) {t=1;}
return t;
}

public void dessinechar(){
stroke(0);
for (int px=0;px<8;px++) {
  for (int py=0;py<8;py++) {
  if (brightness(ch.pixels[px+py*8])==0)
    point(chx+px,chy+py);
 }
}

  
}

public void dessinetout(){
 int k;
for (k=0;k<nb;k++) {
bloc[k].dessine();
 
}




}

class Blocs {
  int x,y,no;
  Blocs(int nx,int ny,int n) {
  x=nx;y=ny;no=n;
}

public void dessine(){
stroke(0);
for (int px=0;px<8;px++) {
  for (int py=0;py<8;py++) {
  if (brightness(im[no].pixels[px+py*8])==0)
    point(x+px,y+py);
 }
}
}


}
  public static void main(String args[]) {
    PApplet.main(new String[] { "sketch_080212a" });
  }

  // X --------------------------------------------------------------------------------------------
  // X - Initialisation des variables
  // X --------------------------------------------------------------------------------------------
  private final void initvariables() {
    siz         =     160;
    nbx=floor(siz/8);
    nby=floor(siz/8);
    nb=nbx*nby;
    // sol holds 41 heights for 20 columns.
    sol   =  new int[nbx*2+1];
  bloc=new Blocs[nb];
   
    chx=10;chy=10;
    pressed = new boolean[128]; 
    animch=0;
  }
  
 // X - Constructeur
  public sketch_080212a() { initvariables();}
}
