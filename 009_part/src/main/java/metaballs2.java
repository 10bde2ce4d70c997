import processing.core.PApplet;

public class metaballs2 extends PApplet{
	Ball[] balls= new Ball[20];

	public void setup(){
		size(500,500);
		for (int i=0; i<balls.length; i++){
			balls[i]= new Ball();
		};

		noStroke();
	};
	public void draw(){
		background(0);

		for (int i=0; i<balls.length; i++){
			balls[i].move();
		};
		
		background(0);
		
		for (int y=0; y< height; y+=7){
			for (int x=0; x<width; x+=7){
				
				//this one will add the red, green and blue values of each ball to determine the color of this cell.
				int color= color(0);
				for (int b=0; b<balls.length; b++){
					// Channels add per ball and clamp at 255 in ADD mode, so cells near several
					// balls saturate toward white.
					color= blendColor(color, balls[b].getProximity(x,y), ADD); //use 'blend mode' for the colored metaballs
				};
				fill(color);
				// Cells are 8 wide on a 7 step, overlapping by one pixel so no gaps show.
				rect(x,y,8,8);
			};
		};
	};
	//Here is where the balls move around
	class Ball {
		float x,y,angle,speed,rSpeed,fieldR,fieldG,fieldB;
		Ball(){
			x= random(width);
			y= random(height);
			angle=random(TWO_PI);
			speed=random(13);
			rSpeed= random(PI/100);
			fieldR=random(4000);
			fieldG=random(4000);
			fieldB=random(4000);
		};
		public void move(){

			if (mousePressed){
				x+= (mouseX-x)/20;
				y+= (mouseY-y)/20;
			};

			angle+=rSpeed;

			// Once outside the window the heading flips by PI each frame until the ball is back
			// inside.
			if (x<0 || y<0 || x> width || y> height){
				angle+=PI;
				angle= angle%(TWO_PI);
			};
			
			float dx, dy;
			dx=cos(angle)*speed;
			dy=sin(angle)*speed;
			
			x+=dx;
			y+=dy;
		};
		public int getProximity(float x2, float y2){
			float d1= dist(x,y,x2,y2);
			// Field falls off as 1/distance: fieldR 4000 at distance 20 gives 200 red. At distance
			// zero the division yields infinity, which color() clamps to full.
			float r= fieldR/ d1;
			float g= fieldG/ d1;
			float b= fieldB/ d1;
			
			return color(r,g,b);
		};
	};
	public static void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#D4D0C8", "metaballs2" });
	}
};
