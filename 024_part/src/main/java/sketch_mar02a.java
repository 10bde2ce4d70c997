/*
 * Generates and draws a random 30-by-30 tile map with Processing. A height grid is filled from
 * Perlin noise, then a crossable grid whose walls grow from random seeds on flat ground, then four
 * quarter ids per tile that pick 8-pixel pieces of a tileset image. Each frame, draw copies those
 * pieces to the screen pixel by pixel. The three grids are shared fields and must be rebuilt in
 * the order highness, crossable, ids, because each step reads the one before; a mouse press
 * repeats that chain.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class sketch_mar02a extends PApplet {
    
    int tileSize = 16;
    int nbTilesX = 30;
    int nbTilesY = 30;
    int nbOfNonCross = 8;
    PImage tileset;

    /**
     * Per tile: false marks a wall; out-of-grid cells are treated as crossable by findGoodWallFor.
     */
    boolean[][] crossable = new boolean[nbTilesX][nbTilesY];
    /**
     * Height level per tile, kept in 0..7 by generateHighness.
     */
    int[][] highness = new int[nbTilesX][nbTilesY];
    /**
     * Four tileset ids per tile, one for each quarter in the order top-left, top-right,
     * bottom-left, bottom-right.
     */
    int[][][] id = new int[nbTilesX][nbTilesY][4];

    public void setup() {
        size(nbTilesX*tileSize, nbTilesY*tileSize);
        // Order matters: generateCrossable reads highness through flatAround, and setsRightIds
        // reads both grids.
        generateHighness();
        generateCrossable();
        setsRightIds();
        tileset = loadImage("tileset.png");
    }

    private void setsRightIds() {
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                for (int side=0;side<4;side++) {
                    // Floor quarters get ids 8..15 (offset by nbOfNonCross plus height), which
                    // keeps them clear of the wall ids 0..4.
                    id[x][y][side] = nbOfNonCross+highness[x][y];
                }
            }
        }
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                if (!crossable[x][y]) {
                    // Only walls are overwritten, so a wall tile loses its height-based floor id.
                    id[x][y] = findGoodWallFor(x, y);
                }
            }
        }
    }

    // Picks a wall variant for each quarter of the tile from its crossable neighbours
    private int[] findGoodWallFor(int x, int y) {
        int[] wallIds = new int[4];
        // Indexed [dx+1][dy+1], so [1][0] is the tile above, [0][1] the one to the left and [0][0]
        // the top-left diagonal.
        boolean[][] neighbours = new boolean[3][3];
        for (int dx=-1; dx<2; dx++) {
            for (int dy=-1; dy<2; dy++) {
                if (x+dx>=0 && y+dy>= 0 && x+dx<nbTilesX && y+dy<nbTilesY) {
                    neighbours[dx+1][dy+1] = crossable[dx+x][dy+y];
                } else {
                    // Cells outside the grid count as crossable, so border walls get edge pieces
                    // on their outer side.
                    neighbours[dx+1][dy+1] = true;
                }
            }
        }
        // For each quarter, the five cases cover every combination of its two side neighbours and
        // its diagonal exactly once. 0 means all three are walls, 1 means only the diagonal is
        // open, 2 means both sides are open, 3 means only the horizontal side is open and 4 means
        // only the vertical side is open.
        if (!neighbours[0][0] && !neighbours[1][0] && !neighbours[0][1]) {
            wallIds[0] = 0;
        }
        if (neighbours[0][0] && !neighbours[1][0] && !neighbours[0][1]) {
            wallIds[0] = 1;
        }
        if (neighbours[1][0] && neighbours[0][1]) {
            wallIds[0] = 2;
        }
        if (!neighbours[1][0] && neighbours[0][1]) {
            wallIds[0] = 3;
        }
        if (neighbours[1][0] && !neighbours[0][1]) {
            wallIds[0] = 4;
        }
        if (!neighbours[2][0] && !neighbours[1][0] && !neighbours[2][1]) {
            wallIds[1] = 0;
        }
        if (neighbours[2][0] && !neighbours[1][0] && !neighbours[2][1]) {
            wallIds[1] = 1;
        }
        if (neighbours[1][0] && neighbours[2][1]) {
            wallIds[1] = 2;
        }
        if (!neighbours[1][0] && neighbours[2][1]) {
            wallIds[1] = 3;
        }
        if (neighbours[1][0] && !neighbours[2][1]) {
            wallIds[1] = 4;
        }
        if (!neighbours[0][2] && !neighbours[1][2] && !neighbours[0][1]) {
            wallIds[2] = 0;
        }
        if (neighbours[0][2] && !neighbours[1][2] && !neighbours[0][1]) {
            wallIds[2] = 1;
        }
        if (neighbours[1][2] && neighbours[0][1]) {
            wallIds[2] = 2;
        }
        if (!neighbours[1][2] && neighbours[0][1]) {
            wallIds[2] = 3;
        }
        if (neighbours[1][2] && !neighbours[0][1]) {
            wallIds[2] = 4;
        }
        if (!neighbours[2][2] && !neighbours[1][2] && !neighbours[2][1]) {
            wallIds[3] = 0;
        }
        if (neighbours[2][2] && !neighbours[1][2] && !neighbours[2][1]) {
            wallIds[3] = 1;
        }
        if (neighbours[1][2] && neighbours[2][1]) {
            wallIds[3] = 2;
        }
        if (!neighbours[1][2] && neighbours[2][1]) {
            wallIds[3] = 3;
        }
        if (neighbours[1][2] && !neighbours[2][1]) {
            wallIds[3] = 4;
        }
        return wallIds;
    }

    private int booleanToInt(boolean b) {
        if (b) {
            return 1;
        }
        return 0;
    }

    private void generateCrossable() {
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                if (x!=0 && y!=0 && x!=nbTilesX-1 && y!=nbTilesY-1) {
                    crossable[x][y] = true;
                } else {
                    crossable[x][y] = true;
                }
            }
        }
        // Each tile gets a seeding chance of at most 2 percent, drawn once per generation.
        float threshold = random(0.02f);
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                // Needs at least 5 of the 8 neighbours at the same height. A corner tile has only
                // 3 neighbours and so can never seed.
                if (random(1)<threshold && flatAround(x, y)>4) {
                    crossable[x][y] = false;
                }
            }
        }
        int repetitions = 10;
        for (int i=0; i<repetitions; i++) {
            for (int x=0; x<nbTilesX; x++) {
                for (int y=0; y<nbTilesY; y++) {
                    // random(10) lies in [0,10), so a cell with 3 wall neighbours passes the first
                    // test about 30% of the time, and one with none passes only if random returns
                    // exactly 0. Updates are made in place, so walls added earlier in a pass raise
                    // the odds for cells scanned later in the same pass.
                    if (nbSurroundingWallsOf(x, y)>=random(10)&& flatAround(x, y)>=random(10)) {
                        crossable[x][y] = false;
                    }
                }
            }
        }
    }

    /**
     * Counts the in-grid neighbours of the 8 around (x, y) that share its height; edge tiles have
     * fewer to count.
     */
    private int flatAround(int x, int y) {
        int numberFlats = 0;
        for (int dx=-1; dx<2; dx++) {
            for (int dy=-1; dy<2; dy++) {
                if ((dx!=0 || dy!=0)&& x+dx>=0 && y+dy>= 0 && x+dx<nbTilesX && y+dy<nbTilesY) {
                    if (highness[x+dx][y+dy]==highness[x][y]) {
                        numberFlats++;
                    }
                }
            }
        }
        return numberFlats;
    }

    private int nbSurroundingWallsOf(int x, int y) {
        int numberWalls = 0;
        for (int dx=-1; dx<2; dx++) {
            for (int dy=-1; dy<2; dy++) {
                if ((dx!=0 || dy!=0)&& x+dx>=0 && y+dy>= 0 && x+dx<nbTilesX && y+dy<nbTilesY) {
                    if (!crossable[x+dx][y+dy]) {
                        numberWalls++;
                    }
                }
            }
        }
        return numberWalls;
    }

    private void displayHighness() {
        background(0);
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                // Maps level 0..7 to grey; for example, 255*7/8 in integer math gives 223.
                stroke(255*highness[x][y]/8);
                // Draws one screen pixel per tile, not a full tile.
                point(x, y);
            }
        }
    }

    private void displayCrossable() {
        background(0);
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                if (crossable[x][y]) {
                    stroke(255);
                } else {
                    stroke(0);
                }
                point(x, y);
            }
        }
    }

    private void generateHighness() {
        float coeff = 0.15f;
        // Octave count is 0..9 after the cast and the falloff lies in [0,1), so each generation
        // gets a different roughness.
        noiseDetail((int)random(10), random(1));
        noiseSeed((int)random(255));
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                // coeff 0.15 makes neighbouring tiles sample nearby noise, which gives smooth
                // height regions; times 8 maps noise to bands 0..7.
                highness[x][y] = (int)(noise(x*coeff, y*coeff)*8);
                // Clamps the case where the noise value reaches 1.0, which would otherwise give 8.
                highness[x][y] = constrain(highness[x][y], 0, 7);
            }
        }
    }

    public void draw() {
        displayTiles();
    }

    private void displayTiles() {
        for (int x=0; x<nbTilesX; x++) {
            for (int y=0; y<nbTilesY; y++) {
                for (int i=0;i<4;i++) {
                    for (int dx=0;dx<tileSize/2;dx++) {
                        for (int dy=0;dy<tileSize/2;dy++) {
                            // The source cell is at column id/4 and row id%4 of 16-pixel cells,
                            // offset by the quarter. For example, id 10 in quarter 3 reads from x
                            // 32+8+dx and y 32+8+dy.
                            stroke(tileset.get(tileSize*(id[x][y][i]/4)+dx+(tileSize/2)*(i%2), tileSize*(id[x][y][i]%4)+dy+(tileSize/2)*(i/2)));
                            point(x*tileSize+dx+(tileSize/2)*(i%2), 
                            y*tileSize+dy+(tileSize/2)*(i/2));
                        }
                    }
                }
            }
        }
    }

    public void mousePressed() {
        generateHighness();
        generateCrossable();
        setsRightIds();
    }

    static public void main(String[] passedArgs) {
        // Starts the sketch by class name, with a grey background colour for the window.
        PApplet.main(new String[] { "--bgcolor=#D4D0C8", "sketch_mar02a" });
    }
}
