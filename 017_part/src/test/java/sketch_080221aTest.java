/*
 * Piles forty balls at (3, 3) by dragging, then checks that they are pushed inside the window.
 * After 70 frames some must have shrunk by exactly one radius unit and none by more.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class sketch_080221aTest {

  @Test
  public void draggedBallsPushApartInsideTheWindowAndShrinkWhenPushedLong() {
    sketch_080221a app = new sketch_080221a();
    Sketch sketch = new Sketch(app);
    // Each drag event adds one ball at the mouse.
    for (int i = 0; i < 40; i++) sketch.mouse(MouseEvent.DRAG, 3, 3);
    assertEquals(40, app.nbBoules);
    float[] r = new float[40];
    for (int i = 0; i < 40; i++) {
      assertEquals(3, app.boule[i].x, 0);
      r[i] = app.boule[i].r;
    }
    sketch.frames(1);
    // One frame must push every ball at least its radius from the left and top edges.
    for (int i = 0; i < 40; i++) assertTrue(app.boule[i].x >= r[i] && app.boule[i].y >= r[i]);
    sketch.frames(70);
    boolean shrunk = false;
    for (int i = 0; i < 40; i++) {
      sketch_080221a.Boules b = app.boule[i];
      assertTrue(b.x >= b.r && b.x <= app.width - b.r && b.y >= b.r && b.y <= app.height - b.r);
      shrunk |= b.r == r[i] - 1;
      // A radius may only stay the same or drop by one.
      assertTrue(b.r == r[i] || b.r == r[i] - 1);
    }
    assertTrue(shrunk);
    sketch.stop();
  }
}
