/*
 * Samples every 35th column and 45th row and checks that each cell's colour comes from the gap
 * between the two nearest points. It then checks that a point at the right edge reverses its
 * speed.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class icebergsTest {

  @Test
  public void cellsAreLitByTheGapBetweenTheTwoNearestPoints() {
    icebergs app = new icebergs();
    Sketch sketch = new Sketch(app);
    for (int px = 0; px < app.width; px += 35) {
      for (int py = 0; py < app.height; py += 45) {
        float[] d = new float[app.points.length];
        for (int i = 0; i < d.length; i++) d[i] = app.dist(app.points[i].x, app.points[i].y, px, py);
        java.util.Arrays.sort(d);
        // For example, nearest distances 40 and 55 give a gap of 45, so blue is 45 while green (45
        // - 50) and red (45 - 100) clamp to 0.
        float gap = (d[1] - d[0]) * 3;
        int c = app.get(px + 2, py + 2);
        assertEquals(app.constrain(gap - 100, 0, 255), c >> 16 & 255, 1);
        assertEquals(app.constrain(gap - 50, 0, 255), c >> 8 & 255, 1);
        assertEquals(app.constrain(gap, 0, 255), c & 255, 1);
      }
    }
    // a point that reaches an edge turns back
    icebergs.Point p = app.points[0];
    // A point one pixel from the right edge moving +4 must come back with vX exactly -4.
    p.x = app.width - 1;
    p.vX = 4;
    sketch.frames(1);
    assertEquals(-4, p.vX, 0);
    sketch.stop();
  }
}
