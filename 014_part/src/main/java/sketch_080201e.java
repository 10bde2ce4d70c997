import processing.core.PApplet;

// Appuyer sur la flèche du haut, avec Enter, ou avec la flèche du bas 
// pour voir ce que cela donne.

public class sketch_080201e extends PApplet {

Baites baite[];

float ravb, gavb, bavb, lunex, luney, dlunex, dluney, variesol, ang;
float sol[];
int lar, vitransfo, scroll, grode, nbt, nb, nbb, couleurpersos;

public sketch_080201e()
{
 lar=800;
 scroll=50;
 // Le sol est plus large que l'ecran pour pouvoir defiler
 sol=new float[lar+scroll];
 dlunex=alea(0,1);
 dluney=alea(0,1);
 vitransfo=3;
 ravb=random(3,7);
 gavb=random(5,9);
 bavb=random(1,5);
 nbb=5;
 baite=new Baites[nbb];
 nb=0;
 nbt=0;
}

public void setup()
{
 size(lar,300);
 noStroke();
 frameRate(50); 
 couleurpersos=0;
 grode=0;
 // On construit un sol pour que les baites avancent
 sol[0]=height*3/4;
 variesol=0;
 for (int i=1;i<width;i++)
 {
  // Pour que la dérivée du sol soit comprise entre -1 et 1
  variesol=constrain(variesol+random(-1,1),-1,1);
  // Each step changes height by at most 1 pixel, and the ground stays between mid-screen and the
  // bottom edge.
  sol[i]=constrain(sol[i-1]+variesol,height/2,height);
 }
 
 lunex=random(width);
 luney=random(height);
}

public void draw() 
{
  effaceecran();
  noStroke();
  affichelune();
  tracelesol();
  if (grode>1)
   { 
    // Si elles vont grossir, toutes les baites se dirigent vers le centre
    for (int i=0; i<nbt; i++)
    {   
     // Each frame covers a third of the remaining distance to the centre, so the gap shrinks
     // geometrically rather than reaching zero exactly.
     baite[i].x+=(width/2-baite[i].x)/vitransfo;
     baite[i].y+=(height/2-baite[i].y)/vitransfo;
     
     // Toutes les baites adoptent les caracteristiques de la suivante
     int j=i+1;
     // Wrapping j to 0 closes the ring, so the last baite also averages with the first.
     if (j==nbt) j=0;
     baite[i].jl=(baite[i].jl+baite[j].jl)/2;
     baite[i].jg=(baite[i].jg+baite[j].jg)/2;
     baite[i].cr=(baite[i].cr+baite[j].cr)/2;
     baite[i].tr=(baite[i].tr+baite[j].tr)/2;
     baite[i].bl=(baite[i].bl+baite[j].bl)/2;
     baite[i].ob=(baite[i].ob+baite[j].ob)/2;
     baite[i].vc=(baite[i].vc+baite[j].vc)/2;
     baite[i].ht=(baite[i].ht+baite[j].ht)/2;
     baite[i].pr=(baite[i].pr+baite[j].pr)/2;
     baite[i].lt=(baite[i].lt+baite[j].lt)/2;  
    }
    
    // Les couleurs s'eclaircissent pendant le regroupement
    couleurpersos+=20;
  
    // On decremente le compteur de grossissement
    grode--;
  }
  // Si le compteur de grossissement vient de passer de 2 a 1
  // On a fini de regrouper nos baites, il faut une seule baite
  // de grande taille
  if (grode==1)
  { // Moyennes des caracteristiques des baites
    float jlmoy=0;
    float jgmoy=0;
    float crmoy=0;
    float trmoy=0;
    float blmoy=0;
    float obmoy=0;
    float vcmoy=0;
    float htmoy=0;
    float prmoy=0;
    float ltmoy=0;
    int nlmoy=0;
    int npmoy=0;

    // Calcul des moyennes des caracteristiques des baites
    for (int i=0; i<nbt; i++)
    {
     // Each term is divided by nbt, so the sums are already means. With nbt at 0 the loop is
     // skipped and everything stays 0.
     jlmoy+=baite[i].jl/nbt;
     jgmoy+=baite[i].jg/nbt;
     crmoy+=baite[i].cr/nbt;
     trmoy+=baite[i].tr/nbt;
     blmoy+=baite[i].bl/nbt;
     obmoy+=baite[i].ob/nbt;
     vcmoy+=baite[i].vc/nbt;
     htmoy+=baite[i].ht/nbt;
     prmoy+=baite[i].pr/nbt;
     ltmoy+=baite[i].lt/nbt;
     npmoy+=baite[i].np;
     nlmoy+=baite[i].nl;
    }
    
    // Retouches aux valeurs moyennes
    if(nbt>0)
     {
      // npmoy and nlmoy are ints, so this is integer division; floor changes nothing.
      npmoy=floor(npmoy/(nbt));
      nlmoy=floor(nlmoy/(nbt));
     }
    
    // On range la nouvelle baite dans la premiere baite
    for (int i=0; i<nbt; i++)
    {
     // Slot 0 receives the averaged baite. The other slots get fresh random ones, but nbt=1 below
     // means only slot 0 is animated until more are created.
     if(i==0) 
      baite[i]=new Baites(i,width/2,0,jlmoy,jgmoy,crmoy,
                         blmoy,obmoy,vcmoy,htmoy,trmoy,
                         npmoy,prmoy,nlmoy,ltmoy);
     if(i!=0) creebaite2(i);
    }
    // Reinitialisation pour creer une baite de petite taille,
    // a partir de la premiere baite
    nb=min(nbt,1);
    nbt=nb;
    couleurpersos=0;
    grode=0;
  }
 
 // Animation et dessin de chaque baite
 for (int i=0; i<nbt; i++)
 {
  baite[i].agit();
  baite[i].dessin();
 }
 
 // Pour creer une nouvelle baite, avec une probabilite
 if (nbt<nbb && random(100)<2) creebaite(); 
}

// Fonction pour calculer des longueurs
public float longueur(float x1,float y1, float x2, float y2)
{
 return sqrt(sq(x2-x1)+sq(y2-y1));
}

public void creebaite()
{
 // On ajoute une baite aux baites existantes
 creebaite2(nb);
 // Premier compteur
 nb++;
 nbt++;
 // On fixe la limite du tableau des baites
 nbt=constrain(nbt,0,nbb);
 // On redemarre a zero si on arrive a la fin du tableau
 // Cela se produit si on a plus de place pour definir nos baites
 if(nb==nbb) nb=0; 
}

public void creebaite2(int i)
{
 // On tire des caracteristiques au hasard
 float jl=random(10,60);
 float jg=alea(1,20);
 float cr=alea(5,50);
 float tr=alea(5,30);
 float bl=random(tr+5,tr+30);
 float ob=random(5,22);
 float vc=random(0.1f,1);
 float ht=random(0,50);
 int np=floor(alea(1,10));
 float pr=alea(2,10);
 int nl=floor(random(1,5));
 float lt=random(10,20);
 // On cree la baite en fonction de ses caracteristiques constitutives
 baite[i]=new Baites(i,-100,0,jl,jg,cr,bl,ob,vc,ht,tr,np,pr,nl,lt);
}

public float angle(float dx,float dy)
{
 if(dx>0)
 {
   if(dy>=0) ang=atan(dy/dx);
   if(dy<0) ang=atan(dy/dx)+TWO_PI;
 }  

 if(dx<0)
 {
  ang=atan(dy/dx)+PI;
 }
 if(dx==0)
 {
  if(dy>0) ang=HALF_PI;
  if(dy<0) ang=3*HALF_PI;
 } 
 
 return ang;
}

public float alea(float valeurinf,float valeursup) 
{ 
 // Nesting random() skews values toward the low bound: for alea(1,20), the inner call might give
 // 8, and the result then falls in [1,9) instead of [1,20).
 return random(random(valeursup-valeurinf))+valeurinf;
}


// Effacement de l'ecran
public void effaceecran() 
{
 for (int i=0;i<height;i++)
 {
  // Each screen row gets a slightly lighter shade. The divisors drift by ±0.01 per frame, so the
  // sky colour slowly changes.
  stroke(i/ravb+10,i/gavb+10,i/bavb+10);
  line(0,i,width,i);
 }
 ravb+=random(-0.01f,0.01f);
 gavb+=random(-0.01f,0.01f);
 bavb+=random(-0.01f,0.01f);
}

// Affichage du sol sur l'écran
public void tracelesol() 
{
 for (int i=0;i<width;i++)
 {
  stroke(50,50,50); 
  point(i,sol[i]);
  stroke(0,0,0);
  line(i,sol[i]+1,i,height);
 } 
}

// Affichage de la lune
public void affichelune()
{
  fill(200,200,200,200);
  ellipse(lunex,luney,80,80);
  lunex=lunex+dlunex;
  luney=luney+dluney;
  // 40 is the moon radius, so it reappears only once it is fully off screen.
  if (lunex>width+40) lunex=-40;
  if (luney>height+40) luney=-40;
}

// Controle du déplacement des baites et de leur grossissement
public void keyPressed(){
 // On controle le déplacement sur l'écran
 if (keyCode==RIGHT) 
 {
  for(int i=0;i<width;i++)
  {
   // Shifts the ground left by scroll pixels. Only the last scroll columns are regenerated,
   // continuing from their left neighbour.
   sol[i]=sol[i+scroll];
   
   //On continue a dessiner le sol
   if(i+scroll>width-1)
   {
    // Pour que la dérivée du sol soit comprise entre -1 et 1
    variesol=constrain(variesol+random(-1,1),-1,1);
    // The lower bound here is height/5, so after scrolling the ground can rise higher than the
    // initial height/2 limit.
    sol[i]=constrain(sol[i-1]+variesol,height/5,height);
   }
  }
 }
 
 // On fait grossir les baites
 // Le compteur correspond au nombre de pas necessaires
 // pour atteindre la grande baite
 if (keyCode==ENTER) 
 {
  // With grode at 30, the gathering block below runs for 29 frames (30 down to 2). The merge then
  // happens on the frame where grode reaches 1.
  grode=30;
 }
 
 // On augmente la taille des baites avec la flèche du haut
 if (keyCode==UP)
 {
    for (int i=0; i<nbt; i++)
    {
     // Each size goes up by 2% per press, while vc drops by 2%, which slows the leg cycle.
     baite[i].jl+=baite[i].jl/50;
     baite[i].jg+=baite[i].jg/50;
     baite[i].cr+=baite[i].cr/50;
     baite[i].tr+=baite[i].tr/50;
     baite[i]. bl+=baite[i].bl/50;
     baite[i]. ob+=baite[i].ob/50;
     baite[i].ht+=baite[i].ht/50;
     baite[i].pr+=baite[i].pr/50;
     baite[i].lt+=baite[i].lt/50;
     baite[i].vc-=baite[i].vc/50;
     baite[i].np++;
     baite[i].nl++;
       
    }
 }
 
 // On diminue la taille des baites avec la flèche du bas
 if (keyCode==DOWN)
 {
    for (int i=0; i<nbt; i++)
    {
     baite[i].jl-=baite[i].jl/50;
     baite[i].jg-=baite[i].jg/50;
     baite[i].cr-=baite[i].cr/50;
     baite[i].tr-=baite[i].tr/50;
     baite[i].bl-=baite[i].bl/50;
     baite[i].ob-=baite[i].ob/50;
     baite[i].ht-=baite[i].ht/50;
     baite[i].pr-=baite[i].pr/50;
     baite[i].lt-=baite[i].lt/50;
     baite[i].vc+=baite[i].vc/50;
     baite[i].np--;
     baite[i].nl--;
        
    }
 }
}

public static void main(String[] args)
{
 PApplet.main(new String[]{"sketch_080201e"});
}

// Classes
class Baites { 
  float x, y, jl, jg, cr, bl, ao, d, ppx[], ppy[], 
       pgx[], pgy[], ob, vc, ht, tr, pr, lt;
  int nb,np;
  float nl;
  
  // Constructeur
  Baites(int nb1, float x1, float y1, float jl1, float jg1, 
     float cr1, float bl1, float ob1, float vc1, 
     float ht1, float tr1, int np1, float pr1, int nl1,
     float lt1)
  {
    d=0;
    ao=0; 
    ppx= new float[2];
    ppy= new float[2];
    pgx= new float[2];
    pgy= new float[2];
    x=x1;
    y=y1;
    jl=jl1; // jambe longueur
    jg=jg1; // jambe grosseur
    cr=cr1; // rayon du corps
    bl=bl1; // bec longueur
    ob=ob1; // ouverture du bec
    vc=vc1; // vitesse cyclique
    ht=ht1; // hauteur de la tete par rapport au corps
    tr=tr1; // taille de la tete
    nb=nb1; // Indice de la baite dans le tableau
    np=np1; // Nombre de petites pates
    pr=pr1; // Taille des petites pates
    nl=nl1; // Nombre de lignes de la queue
    lt=lt1; // Longueur de la queue
  }

  // Methode pour dessiner la baite
  public void dessin()
  {
    noStroke();
    
    // Couleur qui change pendant le regroupement des baites
    fill(constrain(couleurpersos,0,255),
         constrain(couleurpersos/2,0,255),
         constrain(couleurpersos/3,0,255));
         
    // Corps
    ellipse(x, y, cr*2, cr*2); 
    
    // Liaison entre le corps et la tete
    quad(x-tr,y-ht,x+tr,y-ht,x+cr,y,x-cr,y);
  
    // Tête
    ellipse(x,y-ht,tr*2,tr*2);
    
    // Bec
    triangle(x+bl*cos(ao*PI/180),y+bl*sin(ao*PI/180)-ht,
           x,y+tr-ht,x+tr,y-ht);
    // The negative angle mirrors the first half, so the beak opens symmetrically by ao.
    triangle(x+bl*cos(-ao*PI/180),y+bl*sin(-ao*PI/180)-ht,
           x,y-tr-ht,x+tr,y-ht);
    
    // Les deux pattes
    ellipse(x+ppx[0],y+ppy[0],jg,jg);
    ellipse(x+ppx[1],y+ppy[1],jg,jg);  
    float motsx[]= new float[7];
    float motsy[]= new float[7];
    
    for(int i=0;i<2;i++)
    {
      // Points du contour de la patte
      motsx[0]=x+cr*cos(angle(pgx[i],pgy[i])+HALF_PI);
      motsy[0]=y+cr*sin(angle(pgx[i],pgy[i])+HALF_PI);
      motsx[1]=x+cr*cos(angle(pgx[i],pgy[i])+3*HALF_PI);
      motsy[1]=y+cr*sin(angle(pgx[i],pgy[i])+3*HALF_PI);
      motsx[2]=x+pgx[i]+((jg+cr)/2)*cos(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+HALF_PI);
      motsy[2]=y+pgy[i]+((jg+cr)/2)*sin(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+HALF_PI);
      motsx[3]=x+pgx[i]+((jg+cr)/2)*cos(angle(pgx[i],pgy[i])+3*HALF_PI);
      motsy[3]=y+pgy[i]+((jg+cr)/2)*sin(angle(pgx[i],pgy[i])+3*HALF_PI);
      motsx[4]=x+pgx[i]+((jg+cr)/2)*cos(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+3*HALF_PI);
      motsy[4]=y+pgy[i]+((jg+cr)/2)*sin(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+3*HALF_PI);
      motsx[5]=x+ppx[i]+(jg/2)*cos(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+HALF_PI);
      motsy[5]=y+ppy[i]+(jg/2)*sin(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+HALF_PI);
      motsx[6]=x+ppx[i]+(jg/2)*cos(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+3*HALF_PI);
      motsy[6]=y+ppy[i]+(jg/2)*sin(angle(ppx[i]-pgx[i],ppy[i]-pgy[i])+3*HALF_PI);
    
      quad(motsx[0],motsy[0],motsx[1],motsy[1],motsx[3],motsy[3],motsx[2],motsy[2]);
      triangle(motsx[2],motsy[2],motsx[3],motsy[3],motsx[4],motsy[4]);
      quad(motsx[2],motsy[2],motsx[4],motsy[4],motsx[6],motsy[6],motsx[5],motsy[5]);
    }
    
    // Petites pattes, s'il y en a
    for(int i=0;i<np;i++)
       ellipse(x-(tr+pr)*cos((HALF_PI/np)*i),y-ht-(tr+pr)*sin((HALF_PI/np)*i),pr*2,pr*2);
       
    // Lignes de la queue
    for(int i=0;i<nl;i++)
       triangle(x-lt,y-(ht/nl)*(i+1)/2,x,y-(ht/nl)*i,
                x,y-(ht/nl)*(i+1));
    
    // Oeil
    fill(200);
    // The eye is at least 2 pixels wide, so it stays visible on small heads.
    ellipse(x+tr/3,y-tr/3-ht, constrain(tr/5,2,tr),constrain(tr/5,2,tr));
  }
  
  // Methode qui définit le mouvement
  public void agit() 
  { 
    // Compteur d'état
    d+=0.1;
    // Ouverture du bec
    ao=sin(d)*ob+ob;
    float dx=0;
  
    for(int i=0;i<2;i++)
    {
      // Ancienne position x de la patte
      float ppxi=ppx[i];
      // Position x de la patte i par rapport au centre de la baite
      ppx[i]=cos((d*vc)+PI*i)*jl;
      // Forward motion equals the largest horizontal foot move this frame, so the walking speed
      // follows the leg speed (jl and vc).
      dx=max(dx,abs(ppx[i]-ppxi));
      // Position y de la patte i par rapport au centre de la baite
      ppy[i]=1.5f*jl+sin((d*vc)+PI*i)*jl;
    }
    
    // Translation en x
    x+=dx;
    // Si le corps de la baite a complètement disparu à droite
    // elle est remplacee par une nouvelle baite a gauche
    if (x>width+cr) 
     { 
      // creebaite2 replaces this slot with a new object. The rest of this call still updates the
      // old one; the new object is used from the next frame.
      x=-100; 
      creebaite2(nb);
     }
      
    
    // Dénivellation max
    float dn1=y+ppy[0]-sol[floor(constrain(x+ppx[0],0,width-1))];
    float dn2=y+ppy[1]-sol[floor(constrain(x+ppx[1],0,width-1))]; 
    // Translation en y
    y-=max(dn1,dn2); 
    
    // Calcul de la position de genou
    for(int i=0;i<2;i++)
    {
      // The knee sits one leg length above the foot.
      pgy[i]=ppy[i]-jl;
      
      // Scans integer x values from 0 to jl and keeps the one right of the foot whose distance to
      // the foot is closest to jl.
      for (float x1=0;x1<=jl;x1+=1.0)
      { 
       if ((
            abs(longueur(x1,pgy[i],ppx[i],ppy[i])-jl)
            <
            abs(longueur(pgx[i],pgy[i],ppx[i],ppy[i])-jl)
           ) 
           && x1>ppx[i]) pgx[i]=x1;
      }
    }
  }
};

}
