/*
 * After 20 frames row 252 must be grey, with more than 10 distinct levels, and more than 50 of its
 * pixels must change in the next frame.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class sketch_081021aTest {

  @Test
  public void greyBarsRippleAndSway() {
    sketch_081021a app = new sketch_081021a();
    Sketch sketch = new Sketch(app);
    sketch.frames(20);
    int[] row = new int[app.width];
    java.util.Set<Integer> greys = new java.util.HashSet<Integer>();
    for (int x = 0; x < app.width; x++) {
      int c = app.get(x, 252);
      // Grey means red, green and blue are equal.
      assertEquals(c >> 16 & 255, c & 255);
      assertEquals(c >> 8 & 255, c & 255);
      greys.add(c & 255);
      row[x] = c;
    }
    assertTrue(greys.size() > 10);
    sketch.frames(1);
    int moved = 0;
    for (int x = 0; x < app.width; x++) if (app.get(x, 252) != row[x]) moved++;
    assertTrue(moved > 50);
    sketch.stop();
  }
}
