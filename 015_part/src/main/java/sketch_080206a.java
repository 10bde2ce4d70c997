/*
 * Runs Conway's Game of Life on a 30 by 30 grid that wraps at its edges. Each frame, every cell
 * computes its next state from its current neighbors, and only then do all cells adopt it. Mouse
 * presses bring cells to life, and keys pause, resume or randomize the grid.
 */
import processing.core.PApplet;

public class sketch_080206a extends PApplet{

int state, cellSize, next, count;
int windowSize = 300;
int tiles = 30;
boolean running = false;

public void setup() {
    frameRate(25);
    size(windowSize, windowSize);
    cellSize = windowSize/tiles;
    //create cells    
    count = 0;
    for (int x = 0; x < tiles; x++) {
        for (int y = 0; y < tiles; y++) {
            count++;
            state = 0;
            next = state;
            cells[x*tiles+y] = new Cell(x, y, state, next);
        }
    }
}    
public void draw() {
    if (running) {
        for (int x = 0; x < tiles; x++) { for (int y = 0; y < tiles; y++) { cells[x*tiles+y].agit(); } }
    }
    if (mousePressed) {cells[mXpt()*tiles+mYpt()].next = 1; }
    // Committing in a separate pass after agit keeps every neighbor count based on the previous
    // generation.
    for (int i=0; i<count; i++) { cells[i].suivant(); }
    for (int i=0; i<count; i++) { cells[i].dessin(); }
}

//count neighbors
public int surr(int x, int y)
{
    int total = 0;
    for (int dx=-1; dx<2; dx++) {
        for (int dy=-1; dy<2; dy++) {
            // Adding tiles before the modulo keeps indices non-negative, so the grid wraps: x=0
            // with dx=-1 gives 29.
            if ((dx !=0 || dy != 0) && cells[((x+dx+tiles)%tiles)*tiles+(y+dy+tiles)%tiles].state == 1) total++;
        }
    }
    return total;
}

Cell[] cells = new Cell[floor(sq(tiles))];    
class Cell {
    int x, y, state, next;
    /**
     * Dead cells are black, and a live cell with 8 neighbors gets 9*28=252.
     */
    public void dessin() { fill(state*(surr(x, y)+1)*28); rect(x*cellSize, y*cellSize, cellSize, cellSize); }
    public void agit() {
        if (state == 0) { next = 0; if (surr(x, y) == 3) { next = 1; } }
        if (state == 1) { next = 0; if (surr(x, y) == 3 || surr(x, y) == 2) { next = 1; } }
    }
    public void suivant() { state = next; }
    Cell(int x, int y, int state, int next) { this.x = x; this.y = y; this.state = state; this.next = next; }
}

/**
 * floor(random(1.5)) yields 1 for about a third of cells; any other key toggles running.
 */
public void keyPressed() { if(keyCode == CONTROL) { for (int i=0; i<count; i++) { cells[i].next = floor(random(1.5f)); } return; };
    if (running) { running = false; }
    else running = true;
}

/**
 * Integer division maps pixels to tiles: mouseX 155 gives 4650/300=15.
 */
public int mXpt() { return constrain(floor(mouseX*tiles/windowSize), 0, tiles-1); }
public int mYpt() { return constrain(floor(mouseY*tiles/windowSize), 0, tiles-1); }

    static public void main(String args[]) {   
        PApplet.main(new String[] { "sketch_080206a" });
    }
}
