/*
 * After 30 frames, holds the button at (250, 250) and checks each bird's distance over three
 * frames.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class sketch_080312aTest {

  @Test
  public void holdingTheButtonDrawsTheBirdsInFasterEachFrame() {
    sketch_080312a app = new sketch_080312a();
    Sketch sketch = new Sketch(app);
    sketch.frames(30);
    sketch.mouse(MouseEvent.PRESS, 250, 250);
    for (int step = 1; step <= 3; step++) {
      float[] d = new float[app.nbOiseaux];
      for (int i = 0; i < d.length; i++) d[i] = app.dist(app.oiseau[i].x, app.oiseau[i].y, 250, 250);
      sketch.frames(1);
      for (int i = 0; i < d.length; i++) {
        // At step s each bird comes s pixels nearer, so 1, then 2, then 3; birds already within s
        // are skipped, since they cannot close the full step.
        if (d[i] > step) assertEquals(d[i] - step, app.dist(app.oiseau[i].x, app.oiseau[i].y, 250, 250), 1e-2f);
      }
    }
    sketch.stop();
  }
}
