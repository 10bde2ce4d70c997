/*
 * Checks that pixel (211, 351) is the ADD blend of every ball's proximity there, then predicts
 * ball 0's next position exactly, first with the mouse only moved and then with it pressed.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class metalinesTest {

  @Test
  public void ballsLightBandsAndDriftToTheMouseHarderWhileHeld() {
    metalines app = new metalines();
    Sketch sketch = new Sketch(app);
    int c = app.color(0);
    for (metalines.Ball b : app.balls) c = app.blendColor(c, b.getProximity(210, 350), metalines.ADD);
    assertEquals(c, app.get(211, 351));
    sketch.mouse(MouseEvent.MOVE, 300, 200);
    for (int held = 0; held < 2; held++) {
      if (held == 1) sketch.mouse(MouseEvent.PRESS, 300, 200);
      metalines.Ball b = app.balls[0];
      // The ball first steps speed along its angle, then eases a 50th of the way to the mouse, and
      // a further tenth while held.
      float x = b.x + app.cos(b.angle) * b.speed, y = b.y + app.sin(b.angle) * b.speed;
      float field = b.fieldR;
      sketch.frames(1);
      x += (300 - x) / 50;
      y += (200 - y) / 50;
      if (held == 1) {
        x += (300 - x) / 10;
        y += (200 - y) / 10;
      }
      assertEquals(x, b.x, 0);
      assertEquals(y, b.y, 0);
      // fieldR must change only in the held pass.
      assertEquals(held == 1, field != b.fieldR);
    }
    sketch.stop();
  }
}
