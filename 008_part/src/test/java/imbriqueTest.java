/*
 * Checks one frame of motion for the first ten shapes, then checks what a click does to the first
 * sixteen shapes. A shape whose type is true moves on x, and any other moves on y; the other axis
 * stays untouched.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class imbriqueTest {

  @Test
  public void shapesSwingTowardTheCentreAndAClickVariesThemAll() {
    imbrique app = new imbrique();
    Sketch sketch = new Sketch(app);
    imbrique.Shape[] shapes = app.shapes;
    float[][] before = new float[10][];
    boolean[] type = new boolean[10];
    for (int i = 0; i < 10; i++) {
      before[i] = new float[] { shapes[i].x, shapes[i].xD, shapes[i].y, shapes[i].yD };
      type[i] = shapes[i].type;
    }
    sketch.frames(1);
    for (int i = 0; i < 10; i++) {
      // Picks indices 0 and 1 (x, xD) for type true, or 2 and 3 (y, yD) otherwise, so one loop
      // checks both kinds.
      int axis = type[i] ? 0 : 2;
      float moved = before[i][axis] + before[i][axis + 1];
      assertEquals(moved, type[i] ? shapes[i].x : shapes[i].y, 0);
      // The position first moves by the old speed, then the speed gains (250 - new position) /
      // 500; at 150 the speed rises by 0.2.
      assertEquals(before[i][axis + 1] + (250 - moved) / 500, type[i] ? shapes[i].xD : shapes[i].yD, 1e-6f);
      assertEquals(before[i][2 - axis], type[i] ? shapes[i].y : shapes[i].x, 0);
    }
    int[] layers = new int[16];
    float[] sizes = new float[16];
    boolean[] turned = new boolean[16];
    for (int i = 0; i < 16; i++) {
      layers[i] = shapes[i].nbLayers;
      sizes[i] = shapes[i].s;
      turned[i] = shapes[i].type;
    }
    sketch.mouse(MouseEvent.PRESS, 10, 10);
    for (int i = 0; i < 16; i++) {
      // A click changes each shape's layer count by at most one within 1 to maxNbLayers, its size
      // s by at most 10, and always flips its type.
      assertEquals(layers[i], shapes[i].nbLayers, 1);
      assertTrue(shapes[i].nbLayers >= 1 && shapes[i].nbLayers <= app.maxNbLayers);
      assertEquals(sizes[i], shapes[i].s, 10);
      assertNotEquals(turned[i], shapes[i].type);
    }
    sketch.stop();
  }
}
