/*
 * Draws a three-cell vertical line across the top and bottom edges by clicking. It then checks
 * that it flips to horizontal across the left and right edges, with cells indexed x + y * 30.
 * Finally it checks that a second 'a' plus CONTROL fills the grid to about 300 live cells.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import processing.event.MouseEvent;
import sketchtest.Sketch;

public class sketch_080206aTest {

  @Test
  public void aBlinkerAcrossTheWrappedEdgeTurnsOver() {
    sketch_080206a app = new sketch_080206a();
    Sketch sketch = new Sketch(app);
    // cells (0,29), (0,0) and (0,1): a vertical line across the top and bottom edges
    for (int y : new int[] { 295, 5, 15 }) {
      // Cells are 10 pixels wide: (5, 295) is column 0, row 29, stored at index 29 * 30.
      sketch.mouse(MouseEvent.PRESS, 5, y);
      sketch.frames(1);
      sketch.mouse(MouseEvent.RELEASE, 5, y);
    }
    assertEquals(3, alive(app));
    // The first frame after 'a' still shows the vertical line; the horizontal one appears a frame
    // later.
    sketch.key(KeyEvent.PRESS, 'a', 65);
    sketch.frames(1);
    assertEquals(3, alive(app));
    assertEquals(1, app.cells[29 * 30].state);
    assertEquals(1, app.cells[0].state);
    assertEquals(1, app.cells[1 * 30].state);
    sketch.frames(1);
    // Cells (29, 0), (0, 0) and (1, 0): the row wraps from the right edge to the left.
    assertEquals(1, app.cells[29].state);
    assertEquals(1, app.cells[1].state);
    assertEquals(3, alive(app));
    sketch.key(KeyEvent.PRESS, 'a', 65);
    sketch.key(KeyEvent.PRESS, (char) sketch_080206a.CODED, sketch_080206a.CONTROL);
    sketch.frames(1);
    // Alive within 90 of 300.
    assertEquals(300, alive(app), 90);
    sketch.stop();
  }

  static int alive(sketch_080206a app) {
    int n = 0;
    for (sketch_080206a.Cell c : app.cells) n += c.state;
    return n;
  }
}
