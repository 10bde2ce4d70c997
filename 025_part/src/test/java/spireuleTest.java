import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class spireuleTest {

  @Test
  public void colouredBallsLieOnASpiralThatWindsTighter() {
    spireule app = new spireule();
    Sketch sketch = new Sketch(app);
    sketch.frames(500);
    // After 500 frames turn has reached -0.05.
    assertEquals(-0.05f, app.turn, 1e-3f);
    // ball i sits at radius i, angle i*turn, with hue i; a few later ones overlap it
    for (int i = 50; i < 240; i += 40) {
      int c = app.get((int) (250 + Math.cos(i * app.turn) * i), (int) (250 + Math.sin(i * app.turn) * i));
      // Hue within 7 of i + 5, at full brightness.
      assertEquals(i + 5, app.hue(c), 7);
      assertEquals(255, app.brightness(c), 2);
    }
    sketch.stop();
  }
}
