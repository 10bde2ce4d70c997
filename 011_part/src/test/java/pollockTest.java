/*
 * Checks that pollock's trail fills only while the mouse is down. It paints red on the left image
 * and cyan on the right, and empties once the mouse is released.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class pollockTest {

  @Test
  public void heldMousePaintsARecedingTrailInRedAndCyan() {
    pollock app = new pollock();
    Sketch sketch = new Sketch(app);
    sketch.mouse(MouseEvent.MOVE, 250, 250);
    sketch.frames(40);
    // Forty frames of mere movement must leave the trail empty.
    assertEquals(0, app.trail.size());
    sketch.mouse(MouseEvent.PRESS, 250, 250);
    sketch.frames(2);
    // the newer ball at depth 1 joins the older one at depth 2; their -30 points lie near x 220
    // and 226, their +30 points near 280 and 274, all at y 250
    assertEquals(2, app.trail.size());
    assertTrue(cyan(app.right.get(223, 250)));
    assertFalse(cyan(app.right.get(272, 250)));
    // The left image must hold some red near the +30 point.
    assertTrue((app.left.get(277, 250) >> 16 & 255) > 0);
    assertTrue(cyan(app.get(223, 250)));
    pollock.Paintball first = (pollock.Paintball) app.trail.get(0);
    sketch.frames(10);
    // Ten further frames bring the trail from 2 to 12 balls, one per frame, and push the first
    // ball's distance to 13.
    assertEquals(12, app.trail.size());
    assertEquals(13, first.distance);
    sketch.mouse(MouseEvent.DRAG, 250, 400);
    sketch.frames(5);
    // Index 16 is the newest of 17 balls, added after the drag toward y 400.
    assertTrue(((pollock.Paintball) app.trail.get(16)).y > 100);
    sketch.mouse(MouseEvent.RELEASE, 250, 400);
    int trail = app.trail.size();
    sketch.frames(1);
    // After release no ball is added, and within 200 frames all have gone.
    assertTrue(app.trail.size() <= trail);
    sketch.frames(200);
    assertEquals(0, app.trail.size());
    sketch.stop();
  }

  /**
   * Cyan here means non-zero green and blue, whatever red holds.
   */
  static boolean cyan(int c) {
    return (c >> 8 & 255) > 0 && (c & 255) > 0;
  }
}
