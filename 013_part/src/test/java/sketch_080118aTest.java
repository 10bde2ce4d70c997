/*
 * Runs 150 frames and expects the balls to settle low inside the disc. It then checks the UP and
 * DOWN keys' steps on sol, and expects the balls to gather near the top once sol is 270.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class sketch_080118aTest {

  @Test
  public void ballsFallInsideTheDiscTowardTheGravityThatTheArrowsTurn() {
    sketch_080118a app = new sketch_080118a();
    Sketch sketch = new Sketch(app);
    sketch.frames(150);
    assertTrue(meanY(app) > 140);
    // a held key repeats: one degree more at each repeat, back to one after release
    for (int i = 0; i < 3; i++) sketch.key(KeyEvent.PRESS, (char) sketch_080118a.CODED, sketch_080118a.UP);
    assertEquals(99, app.sol, 0);
    sketch.key(KeyEvent.RELEASE, (char) sketch_080118a.CODED, sketch_080118a.UP);
    sketch.key(KeyEvent.PRESS, (char) sketch_080118a.CODED, sketch_080118a.DOWN);
    assertEquals(97, app.sol, 0);
    // With gravity at 270 the balls must rise, bringing their mean y below 60 within 250 frames.
    app.sol = 270;
    sketch.frames(250);
    assertTrue(meanY(app) < 60);
    sketch.stop();
  }

  static float meanY(sketch_080118a app) {
    float sum = 0;
    for (sketch_080118a.Balles b : app.balle) {
      // Every ball must stay inside the disc of radius siz centred on (siz, siz).
      assertTrue(app.longueur(b.x, b.y, app.siz, app.siz) < app.siz);
      sum += b.y;
    }
    return sum / app.nb;
  }
}
