/*
 * Parks all balls but four at rest at (260, 270). It then makes a red and a blue ball overlap,
 * puts a black ball near y height / 5 + 12, and sends a white one across the right edge, checking
 * each after one frame.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class sketch_080316aTest {

  @Test
  public void touchingBallsMixTheirColoursAndTurnApart() {
    sketch_080316a app = new sketch_080316a();
    Sketch sketch = new Sketch(app);
    // all but four balls out of the way, piled far from the others
    for (int i = 4; i < app.nbBoules; i++) {
      app.boule[i].x = 260;
      app.boule[i].y = 270;
      app.boule[i].v = 0;
    }
    // The two are 4 apart with radius 6, so they touch: both colours average to about 127, a turns
    // to pi and b to 0.
    sketch_080316a.Boules a = ball(app, 0, 100, 100, 0xFFFF0000), b = ball(app, 1, 104, 100, 0xFF0000FF);
    sketch_080316a.Boules tinted = ball(app, 2, app.width / 2, app.height / 5 + 12, 0xFF000000);
    // Half a pixel from the right edge moving 1 at angle 0, it must reappear at x 0.5.
    sketch_080316a.Boules edge = ball(app, 3, app.width - 0.5f, 20, 0xFFFFFFFF);
    edge.v = 1;
    edge.a = 0;
    edge.r = 5;
    sketch.frames(1);
    assertEquals(127, app.red(a.c), 1);
    assertEquals(127, app.blue(a.c), 1);
    assertEquals(Math.PI, Math.abs(a.a), 1e-3);
    assertEquals(0, b.a, 1e-3);
    // The black ball near that row takes red 127 and no green.
    assertEquals(127, app.red(tinted.c), 1);
    assertEquals(0, app.green(tinted.c), 0);
    assertEquals(0.5f, edge.x, 1e-3f);
    sketch.stop();
  }

  /**
   * Puts ball i at (x, y) with colour c, speed 0 and radius 6.
   */
  static sketch_080316a.Boules ball(sketch_080316a app, int i, float x, float y, int c) {
    sketch_080316a.Boules b = app.boule[i];
    b.x = x;
    b.y = y;
    b.c = c;
    b.v = 0;
    b.r = 6;
    return b;
  }
}
