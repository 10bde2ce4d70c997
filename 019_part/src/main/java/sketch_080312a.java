/*
 * Animates 2000 birds drawn as short strokes that follow the mouse; while the button is held each
 * steps straight at it by a step growing one pixel per frame, otherwise each eases toward its own
 * distance from it.
 */
import processing.core.PApplet;

public class sketch_080312a extends PApplet {

	//Déclaration des oiseaux !
	int nbOiseaux = 2000;
	float asp = 0;
	Oiseaux[] oiseau = new Oiseaux[nbOiseaux];

	public void setup(){
		frameRate(30);
		colorMode(HSB);
		size(500,500);
		for (int i = 0; i < nbOiseaux ; i++){
			oiseau[i] = new Oiseaux();
		}
		fill(0,100);
	}

	public void draw(){
		background(0);
		asp = asp + 1;
		for(int i = 0; i < nbOiseaux; i++){		
			if(mousePressed){
				oiseau[i].rassemble();
			}else{
				oiseau[i].deplace();
			}
		}
		for(int i = 0; i < nbOiseaux; i++){
			oiseau[i].trace();
		}
	}

	class Oiseaux{
		//Déclaration des variables
		float x,px,y,py,a,v,d,numer,denom;
		int c;

		Oiseaux(){
			x = random(width);
			y = random(height);
			d = random(1,20);
			c = color(random(64),random(128), random(256));
			denom = 100;
			numer = floor(random(denom));
		}

		public void deplace(){
			// Resetting the shared step means each new press starts slow again.
			asp = 0;
			px = x;
			py = y;
			a = atan2(mouseY-y,mouseX-x);
			v = v*numer/denom;
			// Example: numer 90, d 20 keeps 90% of v and adds 10% of distance minus 50, so birds
			// nearer than 50 pixels are pushed back.
			v += (sqrt(sq(mouseX-x)+sq(mouseY-y))-(width+height)/d)*(denom-numer)/denom;
			x += cos(a)*v;
			y += sin(a)*v;
		}

		public void rassemble(){
			px = x;
			py = y;
			a = atan2(mouseY-y,mouseX-x);
			x += cos(a)*asp;
			y += sin(a)*asp;
		}

		public void trace(){
			stroke(c);
			// The tail reaches halfway back to the previous position.
			line(x,y,px-(px-x)/2,py-(py-y)/2);
		}
	}


	static public void main(String args[]) {PApplet.main(new String[] { "sketch_080312a" });}
}
