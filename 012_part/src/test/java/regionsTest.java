/*
 * Walks the grid in steps of pT and finds each cell's nearest point by brute force, then compares
 * that point with pxID and with the drawn colour.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class regionsTest {

  @Test
  public void eachCellTakesTheColourOfItsNearestPoint() {
    regions app = new regions();
    Sketch sketch = new Sketch(app);
    for (int x = 0; x < app.width; x += app.pT) {
      for (int y = 0; y < app.height; y += app.pT) {
        int owner = 0;
        float best = Float.MAX_VALUE;
        for (int p = 0; p < app.points.length; p++) {
          float d = regions.dist(x, y, app.points[p].x, app.points[p].y);
          // Using <= makes the highest index win a tie, which is the owner pxID must record.
          if (d <= best) {
            best = d;
            owner = p;
          }
        }
        assertEquals(owner, app.pxID[x][y]);
        // Probed 2 pixels inside the cell.
        assertEquals(app.points[owner].c, app.get(x + 2, y + 2));
      }
    }
    sketch.stop();
  }
}
