/*
 * Finds the grid samples with the highest and lowest v. It checks that they are drawn black and
 * white, and that the highest sits at the smallest distance to any metaball. Pressing 'a' sets
 * tranche and reverses the mapping.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class sketch_080314aTest {

  @Test
  public void discsStretchTheDistanceOverTheGreysAndAKeyTurnsThemToSizes() {
    sketch_080314a app = new sketch_080314a();
    Sketch sketch = new Sketch(app);
    sketch_080314a.Coords nearest = null, farthest = null;
    for (sketch_080314a.Coords[] column : app.coord) {
      for (sketch_080314a.Coords c : column) {
        if (nearest == null || c.v > nearest.v) nearest = c;
        if (farthest == null || c.v < farthest.v) farthest = c;
      }
    }
    // v is stretched so the extremes are exactly 1 and 0.
    assertEquals(1, nearest.v, 0);
    assertEquals(0, farthest.v, 0);
    // v 1 draws black and v 0 white, probed 4 pixels in.
    assertEquals(0xFF000000, app.get((int) nearest.x + 4, (int) nearest.y + 4));
    assertEquals(0xFFFFFFFF, app.get((int) farthest.x + 4, (int) farthest.y + 4));
    float near = Float.MAX_VALUE;
    // near is the highest-v sample's distance to its closest metaball; no sample may be closer to
    // any metaball than that.
    for (sketch_080314a.Metaballs m : app.metaball) near = Math.min(near, app.longueur(nearest.x, nearest.y, m.x, m.y));
    for (sketch_080314a.Coords[] column : app.coord) {
      for (sketch_080314a.Coords c : column) {
        for (sketch_080314a.Metaballs m : app.metaball) assertTrue(app.longueur(c.x, c.y, m.x, m.y) >= near - 1e-3f);
      }
    }
    sketch.key(KeyEvent.PRESS, 'a', 65);
    sketch.frames(1);
    assertTrue(app.tranche);
    for (sketch_080314a.Coords[] column : app.coord) {
      for (sketch_080314a.Coords c : column) {
        // The blue byte after 'a': v 0 must give 0 and v 1 must give 255, the reverse of before.
        int centre = app.get((int) c.x + 4, (int) c.y + 4) & 255;
        if (c.v == 0) assertEquals(0, centre);
        if (c.v == 1) assertEquals(255, centre);
      }
    }
    sketch.stop();
  }
}
