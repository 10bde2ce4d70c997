/*
 * Points the mouse at (250, 40) and records each of the 100 arms' distance and angles two frames
 * in. After 150 more frames, an arm that started beyond 200 keeps its angles, and one between 5
 * and 150 has come closer.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class brasTest {

  @Test
  public void armsTurnTowardTheMouseAndStopOutOfReach() {
    bras app = new bras();
    Sketch sketch = new Sketch(app);
    sketch.mouse(MouseEvent.MOVE, 250, 40);
    sketch.frames(2);
    float[] before = new float[100];
    float[][] angles = new float[100][];
    for (int i = 0; i < 100; i++) {
      before[i] = app.arms[i].previousDistance;
      angles[i] = app.arms[i].angles.clone();
    }
    sketch.frames(150);
    for (int i = 0; i < 100; i++) {
      bras.Bras arm = app.arms[i];
      if (before[i] > 200) {
        assertArrayEquals(angles[i], arm.angles, 0);
      } else if (before[i] > 5 && before[i] < 150) {
        assertTrue(arm.previousDistance < before[i]);
      }
      // Any arm now nearer than 5 or farther than 200 must have speed zero.
      if (arm.previousDistance < 5 || arm.previousDistance > 200) assertEquals(0, arm.speed, 0);
    }
    sketch.stop();
  }
}
