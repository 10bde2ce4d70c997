import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class metaballs2Test {

  @Test
  public void holdingTheButtonPullsEveryBallAndCellsSumTheFields() {
    metaballs2 app = new metaballs2();
    Sketch sketch = new Sketch(app);
    int c = app.color(0);
    // The expected colour adds every ball's proximity at (70, 140) onto black, and the pixel at
    // (71, 141) must match it.
    for (metaballs2.Ball b : app.balls) c = app.blendColor(c, b.getProximity(70, 140), metaballs2.ADD);
    assertEquals(c, app.get(71, 141));
    // While held, each ball moves a twentieth of the way to the mouse on top of its own step of
    // length speed.
    sketch.mouse(MouseEvent.PRESS, 100, 400);
    float[][] before = new float[20][];
    for (int i = 0; i < 20; i++) before[i] = new float[] { app.balls[i].x, app.balls[i].y };
    sketch.frames(1);
    for (int i = 0; i < 20; i++) {
      metaballs2.Ball b = app.balls[i];
      // what is left once the twentieth of the way to the mouse is taken off is the ball's own step
      float stepX = b.x - before[i][0] - (100 - before[i][0]) / 20;
      float stepY = b.y - before[i][1] - (400 - before[i][1]) / 20;
      assertEquals(b.speed, app.dist(0, 0, stepX, stepY), 1e-3f);
    }
    sketch.stop();
  }
}
