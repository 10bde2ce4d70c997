/*
 * After ten frames each bead must sit exactly at the sum of its own and the previous bead's radii
 * from that bead. A mouse move must then bring the head a fifth of the way toward the pointer.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class sketch_080229aTest {

  @Test
  public void beadsTouchTheOneBeforeAndTheHeadTurnsToTheMouse() {
    sketch_080229a app = new sketch_080229a();
    Sketch sketch = new Sketch(app);
    sketch.frames(10);
    for (int n = 1; n < app.nbBilles; n++) {
      sketch_080229a.Billes b = app.bille[n], before = app.bille[n - 1];
      assertEquals(b.r + before.r, app.longueur(b.x, b.y, before.x, before.y), 1e-3f);
    }
    // From x1 100 to a target of 400, the head goes to 160; a1 then points from the new head to
    // the mouse, with no frame needed.
    float x = app.x1 + (400 - app.x1) / 5, y = app.y1 + (100 - app.y1) / 5;
    sketch.mouse(MouseEvent.MOVE, 400, 100);
    assertEquals(x, app.x1, 1e-3f);
    assertEquals(y, app.y1, 1e-3f);
    assertEquals(Math.atan2(100 - y, 400 - x), app.a1, 1e-5f);
    sketch.stop();
  }
}
