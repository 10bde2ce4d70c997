/*
 * A Processing sketch where falling balls collide only with polygons and balls of their own type
 * (0 or 1), pass through polygons of the other type, wrap around the screen edges, and stop once
 * they touch an exit circle. setup first fills the arrays with random objects, then builds the
 * levels and loads level 0, whose objects replace them. Each frame, draw paints the exits, moves
 * and draws each ball, draws the polygons, and while the mouse is held places the next ball near
 * the cursor if the spot is free. Backspace regenerates random objects; any other key swaps every
 * polygon's type.
 */
import processing.core.PApplet;

public class coll05 extends PApplet {

    // gravité précise ;)

    float sizx = 600f;
    float sizy = 600f;

    /**
     * Cycles through 0..nbBoules-1; it advances only when a mouse placement succeeds.
     */
    int iPlace = 0; // indice de la balle courante

    /**
     * These counts size the arrays below, because field initializers run in order; chargeLv later
     * replaces both the counts and the arrays.
     */
    int nbBoules   = 1;
    int nbTriangles = 2;
    int nbLevels    = 1;

    int nbSorties = 1;

    Boule[]   bou = new Boule[nbBoules];
    Triangle[] tri = new Triangle[nbTriangles];

    Level[] lev = new Level[nbLevels];
    int levelActuel = 0;

    Sortie[] sor = new Sortie[nbSorties];

    /**
     * An exit circle: a ball whose circle touches it is pulled in and stops moving (see vaSortie).
     */
    class Sortie {
      float x;
      float y;
      float r;
      int nb;
      
      Sortie(int nb) {
        this.nb = nb;
                
        x  = random(sizx);
        y  = random(sizy);
        // Random radius in [2, 12); initLevels overwrites position and radius for level 0.
        r  = random(10)+2;

      }

      public void dessine() {
        stroke(127);
        fill(255);
        ellipse(x, y, r*2, r*2);
      }

    }

    /**
     * Holds one level's object counts and arrays; callers set the counts before calling setObj,
     * and chargeLv copies the objects into the sketch.
     */
    class Level {
      int   nb;
      int   nbBoules;
      int   nbTriangles;
      int   nbSorties;
      Boule[]    bou;
      Triangle[] tri;
      Sortie[]   sor;

      Level(int nb) {
        this.nb = nb;
      }

      public void setObj() {
        int i;
        bou = new Boule[nbBoules];
        tri = new Triangle[nbTriangles];
        sor = new Sortie[nbSorties];
        
        for(i=0;i<nbTriangles;i++) tri[i] = new Triangle(i);
        // Polygons are built before balls because the Boule constructor tests for overlap against
        // the sketch's own bou and tri arrays, not this level's.
        for(i=0;i<nbBoules;i++)    bou[i] = new Boule(i);
        for(i=0;i<nbSorties;i++)   sor[i] = new Sortie(i);
      }

    };
    
    class Triangle {
    
      /**
       * Vertex count; iPol and ColBouPol read only the first nbCotes entries of x and y, so the
       * arrays may be longer.
       */
      int nbCotes = 5;
      
      int   nb;    // un numéro
      float x[];   // position
      float y[];   // position
      int   type;  // 0 ou 1
            
      Triangle(int nb) {
        this.nb = nb;
        // Even numbers give type 0, odd give type 1; a ball bounces only off polygons with its own
        // type.
        if(nb % 2 == 0) type = 0;
        else            type = 1;
        
        x  = new float[nbCotes];
        y  = new float[nbCotes];
        for(int i=0;i<nbCotes;i++) {
          x[i] = random(sizx);
          // Vertices stay in the top four fifths of the height, 0 to 480 for a 600-pixel sketch.
          y[i] = random(sizy*4/5);
        }
      }
      
      public void agit() {
      }
      
      public void dessine() {
        noStroke();
        // Type 0 fills translucent red and type 1 fainter cyan; the same colours mark ball types
        // in Boule.dessine.
        if(type == 0)      fill(255, 0, 0, 127);
        else if(type == 1) fill(0, 255, 255, 63);
        beginShape();
        for(int i=0;i<nbCotes;i++) {
          vertex(x[i], y[i]);
        }
        endShape();
      }
    };  


    /**
     * A ball moving with speed v along angle a, in screen coordinates where y grows downward.
     */
    class Boule {
      
      float    x;  // position
      float    y;
      float    r;  // rayon
      float    v;  // vitesse
      float    a;  // angle
      int      nb; // numéro
      int      type;  // 0 ou 1
      /**
       * True while the ball touches an exit; agit skips all movement then.
       */
      boolean  sortie = false;

      Boule(int nb) {

        boolean testColl = true;
        int i;
        
        this.nb = nb;
        if(nb % 2 == 0) type = 0;
        else            type = 1;
        
        r = random(10)+2;
        v = random(5)+1;
        a = random(TWO_PI);

        // Keeps drawing random positions until one overlaps no earlier ball and no polygon; it
        // returns only once such a spot is found.
        while(testColl) {
          
          x = random(width);
          y = random(height);
          
          // on vérifie que la balle ne tombe pas sur une bal ou sur un triangle
          
          testColl = false;
          
          // Only balls with a lower index exist yet during setup, so only those are checked.
          for(i=0;i<nb;i++) {
            if(longueur(x, y, bou[i].x, bou[i].y) < r+bou[i].r) testColl = true;
          }
          for(i=0;i<nbTriangles;i++) {
            // Polygons of either type block the spawn spot, unlike in motion, where only the same
            // type counts.
            if(new ColBouPol(tri[i].nbCotes, tri[i].x, tri[i].y, x, y, r).collision) testColl = true;
          }

        }
        
      }
      
      // gravité, pour récup déplacement
      public void gravite() {
        
        float pas = 0.1f;
        float gravite = .5f;
        float vMax = 10f;
        
        // The position after one frame of current motion plus 0.5 pixels of downward pull.
        float xTest = x + cos(a)*v;
        float yTest = y + sin(a)*v + gravite;
        
        // gravité : éprouve la collision, et prend la décision (rebond ou vitesse ou angle)
        
        boolean collision = true;
        int i;
        
        // on teste la collision avec tous les polygones : doivent être de la même couleur
        for(i=0;i<nbTriangles;i++) {
          // Here collision = true means the ball is free: a same-type polygon at the test
          // position, or a touching ball, turns it off.
          if(new ColBouPol(tri[i].nbCotes, tri[i].x, tri[i].y, xTest, yTest, r).collision
          && type == tri[i].type) collision = false; // la couleur est ok
        }
        // on teste la collision avec toutes les boules (sauf soi-même)
        for(i=0;i<nbBoules;i++) {
          // Ball overlap is measured at the current position, not at the test position.
          if(i != nb && longueur(x, y, bou[i].x, bou[i].y) < r+bou[i].r) collision = false;
        }
                  
        // donc si pas de collision, on suit la gravité
        if(collision) {
          // Free fall makes the pulled step the new velocity. From rest: v=0 gives a step of 0.5
          // down, so a=PI/2 and v=0.5, then friction leaves 0.4; the next frame gives 0.9, then
          // 0.8, so speed grows by 0.4 per frame up to 10.
          a = atan2(yTest - y, xTest - x);
          v = constrain(longueur(x, y, xTest, yTest), 0, vMax);
        }
        
        // Friction of 0.1 per frame, applied whether or not the ball is free, with speed kept in
        // [0, 10].
        v = constrain(v - pas, 0, vMax);
        
      }
      
      // gère les collisions entre boules
      public void rebondBalles(float dist) {
        
        // B s'approche de A
        
        float xTest = x + cos(a)*dist;
        // The position dist ahead along the current heading, where overlap is tested.
        float yTest = y + sin(a)*dist;
        
        int i;
        float angle1;
        
        for(i=0;i<nbBoules;i++) {
          
          // on ne se teste pas soi-même
          if(i != nb) {
          
            // - si proche
            // - si vers balle
            // - rebondir sur angle=180 - angle du vecteur xy-bal
          
            // proche
            if(longueur(xTest, yTest, bou[i].x, bou[i].y) < r+bou[i].r) {
                          
              // vers elle : bool
              angle1 = atan2(bou[i].y - yTest, bou[i].x - xTest);
              // The ball is approaching the other if one more unit along a brings the centres
              // closer; only then is it deflected.
              if(longueur(xTest, yTest, bou[i].x, bou[i].y)
                 > 
                 longueur(xTest+cos(a), yTest+sin(a), bou[i].x, bou[i].y)
              ) {
                // Reflects the heading about the centre line and reverses it: a head-on hit with a
                // equal to angle1 gives angle1 - PI, straight back.
                a = a + (angle1 - a)*2 - PI;
              }
              
              // vers lui : bou[i].a
              
              if(longueur(xTest, yTest, bou[i].x, bou[i].y)
                 > 
                 longueur(xTest, yTest, bou[i].x+cos(bou[i].a), bou[i].y+sin(bou[i].a))
              ) {
                // Same reflection for the other ball, using angle1 + PI, the direction from it
                // toward this ball, and only if it is moving toward this one.
                bou[i].a = bou[i].a + (angle1 + PI - bou[i].a)*2 - PI;
              }

            }
          }
        }
      }
      
      // gère la collisions balles et polygones
      public void rebondTriangles(float dist) {
        
        int i;
        float xTest;
        float yTest;

        ColBouPol col, col2;
        
        // on teste
        xTest = x + cos(a)*dist;
        yTest = y + sin(a)*dist;
        
        // avec tous les polygones : doivent être de la même couleur
        for(i=0;i<nbTriangles;i++) {
                  
          // Only polygons of the ball's own type are obstacles here.
          col = new ColBouPol(tri[i].nbCotes, tri[i].x, tri[i].y, xTest, yTest, r);
          
          if(col.collision && type == tri[i].type) {
            
            // The same test one unit further along the heading, to tell whether the ball is moving
            // into the polygon.
            col2 = new ColBouPol(tri[i].nbCotes, tri[i].x, tri[i].y, xTest+cos(a), yTest+sin(a), r);
 
            // penetration is the signed gap minus the radius, negative when overlapping; a lower
            // value one unit ahead means the ball is heading deeper, so it is deflected.
            if(col.penetration > col2.penetration) {
                          
              // s'éloigner ;)
              float rebond = 0;
               
              // Reflects the heading about col.angle, the direction of the nearest vertex or edge
              // normal, then reverses it, as in rebondBalles.
              a = a + (col.angle - a)*2 - PI;
              
                 v *= (1-rebond);

                 // Below speed 1 the ball slides: a becomes the smaller of the two directions a
                 // quarter turn from col.angle, each taken mod TWO_PI.
                 if(v < 1) {
  
                   a = min(
                       (col.angle + (PI/2) + TWO_PI) % TWO_PI
                       ,
                       (col.angle + (PI/2) + PI + TWO_PI) % TWO_PI
                       );
   
                   // Adds a unit step toward negative y to that direction: a tangent of 0 becomes
                   // atan2(-1, 1) = -PI/4.
                   a = atan2(sin(a) - 1, cos(a));
                 }

            }
          }
        }//for
        
      }
      

      public void agit() {

        int i;
        
        if(!sortie) {
          gravite();
          // Moves in unit steps while i < v, checking bounces at each step. With v=2.5 the loop
          // runs for i=0,1,2 and leaves i=3, so the remainder v-i is -0.5 and the ball steps back
          // half a unit, 2.5 in total; with v=2 the remainder is 0.
          for(i=0;i<v;i++) { // v "entier"
            rebondBalles(1);
            rebondTriangles(1);
            x += cos(a);
            y += sin(a);
          }
          // et le reste
          rebondBalles(v-i);
          rebondTriangles(v-i);
          x += cos(a)*(v-i);
          y += sin(a)*(v-i);

          // les écrans se mélangent
          x = (x + width)  % width;
          y = (y + height) % height;
        }

        // Runs even after exiting, so a ball that has reached an exit stays captured and keeps
        // being pulled.
        vaSortie();
        
      };
      
      public void vaSortie() {
        
        int i;
        
        // Recomputed every frame: the ball is captured only while it touches some exit.
        sortie = false;
        for(i=0;i<nbSorties;i++) {
          if(longueur(x, y, sor[i].x, sor[i].y) <= r+sor[i].r) {
            // Moves halfway to the exit centre each frame, so the gap halves: 8 pixels, then 4,
            // then 2.
            x = (x+sor[i].x)/2;
            y = (y+sor[i].y)/2;
            sortie = true;
          }
        }        

      }
      
      public void dessine() {
        
        if(type == 0) {
          stroke(127, 0, 0);
          fill(255, 0, 0, 127);
        }
        else if(type == 1) {
          stroke(0, 127, 127);
          fill(0, 255, 255, 127);
        }
        ellipse(x, y, r*2, r*2);
      };
      
      /**
       * Heading is set straight down; v and the other fields keep their values.
       */
      public void place(float x, float y, float speed) {
        this.x = x;
        this.y = y;
        a = HALF_PI;
      }
      
    }
    
    /**
     * Finds the feature of a polygon nearest to a ball's centre, a vertex or an edge, and reports
     * whether the ball overlaps it, the direction to that feature, and how deep the overlap is.
     */
    class ColBouPol {
      boolean collision;
      float   angle;
      float   penetration;
      
      ColBouPol(int nbCotes, float[] xPol, float[] yPol, float xBou, float yBou, float rBou) {
       
          int i, i0;
          int iPlusProche = 0;
          // Vertex 0 is the starting best; the loop below keeps the nearest vertex, its direction
          // and its negated distance.
          float dist         = longueur(xBou, yBou, xPol[0], yPol[0]);
          float penetration  = -dist;
          angle              = atan2(yPol[0] - yBou, xPol[0] - xBou);
          float distTest, angleTest, distSommet;
          
          float[]distPoints = new float[nbCotes];
          float d, anglePP;
          float xC, yC;

          // Est-il dans un sommet à proximité ?
          for(i=0;i<nbCotes;i++) {
              distPoints[i] = longueur(xBou, yBou, xPol[i], yPol[i]);

              if(distPoints[i] < dist) {
                iPlusProche = i;
                dist = distPoints[i];
                angle = atan2(yPol[i] - yBou, xPol[i] - xBou);
                penetration = -distPoints[i];
              }
          }

          // Est-ce qu'il intersecte un côté ?
          for(i=0;i<nbCotes;i++) {
            if(i == nbCotes-1) i0 = 0;
            else               i0 = i+1;
            
            d  = longueur(xBou, yBou, xPol[i], yPol[i]);
            anglePP = atan2(yPol[i] - yBou, xPol[i] - xBou);
            // % applies to HALF_PI alone, giving HALF_PI, so this is the direction from vertex i0
            // to vertex i turned a quarter turn, a normal of the edge.
            angleTest = (atan2(yPol[i]-yPol[i0], xPol[i]-xPol[i0])+HALF_PI % TWO_PI);
            // Projects the vector to vertex i onto that normal: the signed distance from the
            // centre to the edge's line.
            distTest = d*cos(angleTest - anglePP);
            
            // et si on est dedans
            if(iPol(xBou, yBou, xPol, yPol, nbCotes)) {
              if(distTest > 0) {
                distTest *= -1;
                angleTest += PI;
              }
            }
            // Sinon, dehors
            else {
              if(distTest < 0) {
                distTest *= -1;
                angleTest += PI;
              } 
            }
              angleTest %= TWO_PI;
            // The foot point on the edge's line, found by going distTest along the normal.
            xC = xBou + cos(angleTest)*distTest;
            yC = yBou + sin(angleTest)*distTest;
            
            if(abs(distTest) < abs(dist)) {
              // vérification côté
              distSommet = longueur(xPol[i], yPol[i], xPol[i0], yPol[i0]);
              // The foot must be closer than the edge length to both vertices, which keeps it on
              // the segment rather than its extension.
              boolean c1 = distSommet > longueur(xPol[i], yPol[i], xC, yC);
              boolean c2 = distSommet > longueur(xPol[i0], yPol[i0], xC, yC);

              if(c1 && c2) {
                dist         = distTest;
                penetration  = -distTest;
                angle        = angleTest;

                iPlusProche = i;
              }
  
            }
        }
      // Local penetration is minus the signed distance, so the ball collides when that distance is
      // below rBou; the stored field becomes signed distance minus rBou.
      if(penetration > -rBou) {collision = true;}else{collision = false;}
      this.penetration = - (penetration+rBou);
      }
      
      
    }
    
    public void setup() {
      
      int i;
      
      // size comes first so width and height are set before the Boule constructor draws positions
      // from them.
      size((int)sizx, (int)sizy);
      frameRate(30);
      smooth();
      fill(255);
      stroke(127);

      // on initialise  
      for(i=0;i<nbTriangles;i++)  tri[i] = new Triangle(i);
      // Balls are made after polygons so their spawn check sees the new polygons.
      for(i=0;i<nbBoules;i++)     bou[i] = new Boule(i);
      for(i=0;i<nbSorties;i++)    sor[i] = new Sortie(i);
      
      // extension de levels...
      for(i=0;i<nbLevels;i++)    lev[i] = new Level(i);
      
      // initLevels fills lev[0], then chargeLv swaps the random objects for level 0's.
      initLevels();
      chargeLv(0);
    }

    public void draw() {
      
      int i;

      background(0);

      // sorties
      for(i=0;i<nbSorties;i++)     sor[i].dessine();
      
      // on dessine les balles (elles agissent)
      for(i=0;i<nbBoules;i++) {
        // Balls move in index order, so later balls react to positions already updated this frame.
        bou[i].agit();
        bou[i].dessine();
      }
      // on dessine les triangles (ils aggissent)
      
      for(i=0;i<nbTriangles;i++) {
        tri[i].dessine();
        tri[i].agit();
      }
      
      // la balle où l'on va mettre
      if (mousePressed) {
        
        // possible ?
        boolean faisable = true;
        // A random horizontal offset of up to one radius around the cursor.
        float decalage = random(-bou[iPlace].r, bou[iPlace].r);
        
        for(i=0;i<nbBoules;i++) {
          // Clearance includes the ball's speed, so it is not placed within one frame's travel of
          // another ball.
          if(i != iPlace && longueur(mouseX+decalage, mouseY, bou[i].x, bou[i].y) <= bou[i].r+bou[iPlace].r+bou[iPlace].v) {
            faisable = false;
          }
        }
        
        for(i=0;i<nbTriangles;i++) {
          // Any polygon of either type rejects the placement.
          if(new ColBouPol(tri[i].nbCotes, tri[i].x, tri[i].y, mouseX+decalage, mouseY, bou[iPlace].r).collision) {
            faisable = false;
          }
        }
        
        if(faisable) {
          bou[iPlace].place(mouseX+decalage, mouseY, HALF_PI);
          // With one ball, iPlace stays 0 and the same ball is moved each time.
          iPlace = (iPlace+1)%nbBoules;   
        }
        
      }    
      
    };

    
    public float longueur(float x1, float y1, float x2, float y2) {
      // Euclidean distance between two points.
      return sqrt(sq(x2 - x1) + sq(y2 - y1));
    }  
    
    // point dans polygone : parité des croisements d'arêtes
    public boolean iPol(float x, float y, float[] pol_x, float[] pol_y, int nbCotes) {
      
      boolean c = false;
      int i, j;
        
      // Only the first nbCotes slots are vertices; the arrays may be longer.
      for(i=0,j=nbCotes-1;i<nbCotes;j=i++) {
        // Toggles for each edge that spans y (lower end inclusive, upper exclusive) and whose
        // crossing lies to the right of x; an odd count means inside. Horizontal edges fail the
        // span test, so the division is skipped for them.
        if ((pol_y[i] <= y && y < pol_y[j] || pol_y[j] <= y && y < pol_y[i]) && (x <   (pol_x[j] - pol_x[i]) * (y - pol_y[i]) / (pol_y[j] - pol_y[i]) + pol_x[i]))c = !c;
      }
        
      if (c==true) return  true;
      else         return false;      
        
    }
    
    public void keyPressed() {
      
      int i;
      
      // Backspace regenerates everything at random. Any other key swaps the type of every polygon.
      if(keyCode == BACKSPACE) {
        // Uses the current counts; polygons come before balls for the spawn check.
        for(i=0;i<nbTriangles;i++)  tri[i] = new Triangle(i);
        for(i=0;i<nbBoules;i++)     bou[i] = new Boule(i);
        for(i=0;i<nbSorties;i++)    sor[i] = new Sortie(i);
      }
      
      else {
        // Types are swapped, not regenerated, so balls start passing through what they hit and
        // hitting what they passed.
        for(i=0;i<nbTriangles;i++) {
          if(tri[i].type == 0) {
            tri[i].type = 1;
          }
          else {
            tri[i].type = 0;
          }
        }
      }
    }
    
    public void chargeLv(int nbLv) {
      
      int i;
      
      // The new arrays hold the level's own objects, so moving a ball also changes lev[nbLv].
      nbBoules    = lev[nbLv].nbBoules;
      nbTriangles = lev[nbLv].nbTriangles;
      nbSorties   = lev[nbLv].nbSorties;

      bou = new Boule[nbBoules];
      tri = new Triangle[nbTriangles];
      sor = new Sortie[nbSorties];
      
      for(i=0;i<nbBoules;i++) bou[i] = lev[nbLv].bou[i];
      for(i=0;i<nbTriangles;i++) tri[i] = lev[nbLv].tri[i];
      for(i=0;i<nbSorties;i++) sor[i] = lev[nbLv].sor[i];
      
    }

    public void initLevels() {
      
      // cheating et quelques fautes d'orthographe...
      float px = sizx/100;
      // One percent of the sketch size, 6 pixels each for 600 by 600; positions below are in these
      // units.
      float py = sizy/100;

      // contrainte : lv.nb = tab.num
      
      // level
      
      lev[0].nbBoules     = 1;
      lev[0].nbTriangles  = 2;
      lev[0].nbSorties    = 1;

      // setObj makes random objects, which the lines below partly overwrite; the ball keeps its
      // random speed and angle.
      lev[0].setObj();
      
      // niveau auquel le but doit être accessible...
      // boules
      
      // sortie(s)

      lev[0].sor[0].x = 50*px;
      // The exit sits at (300, 468), 12 pixels above (300, 480), the low point of the second
      // hexagon's upper edge.
      lev[0].sor[0].y = 78*py;
      lev[0].sor[0].r = (px+py)/1.7f;
            
      // Ball 0 is type 0, so it starts above and lands on the type 0 hexagon and falls through the
      // type 1 one until a key swaps types.
      lev[0].bou[0].x = 10*px;
      lev[0].bou[0].y = 10*py;
      lev[0].bou[0].r = (px+py)/2;
      
      // triangles
      
      // x,y en %
      
      // triangle descendant (type = 0)
      lev[0].tri[0].nbCotes = 6;
      // A six-vertex band spanning the width, from y 126 at the sides to 360 at its centre bottom.
      lev[0].tri[0].type = 0;
      // Arrays of size 10 hold the 6 vertices; the trailing slots are unused.
      lev[0].tri[0].x = new float[10];
      lev[0].tri[0].y = new float[10];
      lev[0].tri[0].x[0] = 1*px;
      lev[0].tri[0].y[0] = 21*py;
      lev[0].tri[0].x[1] = 50*px;
      lev[0].tri[0].y[1] = 30*py;
      lev[0].tri[0].x[2] = 99*px;
      lev[0].tri[0].y[2] = 21*py;
      lev[0].tri[0].x[3] = 99*px;
      lev[0].tri[0].y[3] = 50*py;
      lev[0].tri[0].x[4] = 50*px;
      lev[0].tri[0].y[4] = 60*py;
      lev[0].tri[0].x[5] = 1*px;
      lev[0].tri[0].y[5] = 50*py;
      
      // triangle montant (type = 1)
      lev[0].tri[1].nbCotes = 6;
      // A second band lower down, from y 426 to 540, whose upper edge dips to 480 at the centre.
      lev[0].tri[1].type = 1;
      lev[0].tri[1].x = new float[10];
      lev[0].tri[1].y = new float[10];
      lev[0].tri[1].x[0] = 1*px;
      lev[0].tri[1].y[0] = 71*py;
      lev[0].tri[1].x[1] = 50*px;
      lev[0].tri[1].y[1] = 80*py;
      lev[0].tri[1].x[2] = 99*px;
      lev[0].tri[1].y[2] = 71*py;
      lev[0].tri[1].x[3] = 99*px;
      lev[0].tri[1].y[3] = 80*py;
      lev[0].tri[1].x[4] = 50*px;
      lev[0].tri[1].y[4] = 90*py;
      lev[0].tri[1].x[5] = 1*px;
      lev[0].tri[1].y[5] = 80*py;
      
    }
    
    public static void main(String _args[]) {
      // Starts the sketch with a grey window background around the canvas.
      PApplet.main(new String[] { "--bgcolor=#D4D0C8", "coll05" });
    }

    
}
