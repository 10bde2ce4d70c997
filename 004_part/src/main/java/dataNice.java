import processing.core.PApplet;
import processing.core.PImage;

public class dataNice extends PApplet {

	int nbJ = 30, nbK = 30, nbL = 90, type[][][] = new int[nbJ][nbK][nbL], nbBriques = 10, offX = 245, offY = 500;
	int nbBalls = 20;
	Ball[] balls = new Ball[nbBalls];
	PImage[] briques = new PImage[nbBriques];
	PImage incrust;

	public void setup() {
		incrust = loadImage("incrust.png");
		size(500, 800);

		for (int i = 0; i < nbBriques; i++) {
			briques[i] = loadImage("brique0" + i + ".png");
		}
		for (int i = 0; i < nbBalls; i++) {
			balls[i] = new Ball();
		}
		generate();
	}

	public void draw() {
		// Runs every frame, so balls advance one step and the grid is rebuilt and redrawn under
		// the overlay.
		generate();
		image(incrust, 0, 0);
	}

	public void generate() {
		for (int i = 0; i < nbBalls; i++) {
			balls[i].move();

		}

		// Sum the field of all balls; cells below the threshold (0 or 1) are empty
		for (int x = 0; x < nbJ; x++) {
			for (int y = 0; y < nbK; y++) {
				for (int z = 0; z < nbL; z++) {

					float sum = 0.0f, value;

					for (int b = 0; b < nbBalls; b++) {
						sum += balls[b].proxFrom(x, y, z);
					}

					// Scaling and flooring gives 0, 1 or 2; turning 1 into 0 fills a cell only
					// once the summed field reaches 2/35.
					value = constrain(sum * 35, 0, 2);
					type[x][y][z] = floor(value);
					if (type[x][y][z] == 1)
						type[x][y][z] = 0;
				}
			}
		}

		// Mark the upper and lower surfaces of filled columns, and below level 50 use brick 1
		for (int x = 0; x < nbJ; x++) {
			for (int y = 0; y < nbK; y++) {
				for (int z = 0; z < nbL; z++) {
					if (type[x][y][z] != 0) {
						// The modulo wraps z, so the top layer is compared with layer 0 and vice
						// versa.
						if (type[x][y][(z + 1) % nbL] == 0)
							type[x][y][z] = 3;
						if (type[x][y][(z - 1 + nbL) % nbL] == 0)
							type[x][y][z] = 4;
					}

					if (z < 50 && type[x][y][z] > 0)
						type[x][y][z] = 1;

				}
			}
		}

		background(0, 52, 81);
		// Isometric drawing, bottom layer first
		for (int z = 0; z < nbL; z++) {
			for (int x = 0; x < nbJ; x++) {
				for (int y = 0; y < nbK; y++) {

					// Each x step moves a brick 8 right and 4 down, each y step 8 left and 4 down,
					// each z step 4 up; ascending z lets higher layers cover lower ones.
					image(briques[type[x][y][z]], offX + x * 8 - y * 8, offY + x * 4 + y * 4 - z * 4);

				}
			}
		}
	}

	class Ball {
		float x, y, z, strength;
		int dx, dy, dz;

		Ball() {
			dx = 1;
			dy = 1;
			dz = 0;
			x = floor(random(nbJ));
			y = floor(random(nbK));
			z = floor(random(nbL));

			strength = random(0.1f);
		}

		public float proxFrom(int px, int py, int pz) {
			// Weighting vertical distance by 0.1 stretches the field along z; adding 1 keeps d at
			// least 1, capping a ball's contribution at its strength.
			float d = sqrt(sq(dist(x, y, px, py)) + 0.1f * sq(z - pz)) + 1;
			return strength / d;
		}

		public void move() {
			x += dx;
			y += dy;
			z += dz;

			// Whole-number starts and unit steps make the equality tests hit the bounds exactly;
			// dz is 0, so z stays fixed.
			if (x == 0 || x == nbJ)
				dx *= -1;
			if (y == 0 || y == nbK)
				dy *= -1;
			if (z == 0 || z == nbL)
				dz *= -1;
		}
	}

	static public void main(String[] passedArgs) {
		PApplet.main(new String[] { "--bgcolor=#D4D0C8", "dataNice" });
	}
}
