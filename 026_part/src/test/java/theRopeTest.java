/*
 * Runs nbP frames, then checks that every image is 320 wide and that loaded ends at nbP - 1. Wheel
 * events then move imageIndex, and the sound must be cued ten frames ahead of the frame shown.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseWheelEvent;

import org.junit.Test;

import processing.core.PImage;
import sketchtest.Sketch;

public class theRopeTest {

  @Test
  public void framesLoadThenTheWheelScrubsThemAndCuesTheSound() {
    theRope app = new theRope();
    Sketch sketch = new Sketch(app);
    sketch.frames(app.nbP);
    assertEquals(app.nbP - 1, app.loaded);
    for (PImage image : app.ims) assertEquals(320, image.width);
    assertEquals(0, app.imageIndex);
    wheel(app, -5);
    sketch.frames(1);
    // A rotation of -5 moves forward 5 frames; +4 moves back.
    assertEquals(5, app.imageIndex);
    assertCued(app);
    sketch.frames(30);
    int index = app.imageIndex;
    assertTrue(index > 5);
    wheel(app, 4);
    sketch.frames(1);
    assertTrue(app.imageIndex < index);
    assertCued(app);
    sketch.stop();
  }

  static void wheel(theRope app, int rotation) {
    // Sent straight to the applet as an AWT unit-scroll wheel event at (10, 10).
    app.dispatchEvent(new MouseWheelEvent(app, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
        10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
  }

  // the sound loops a short stretch ten frames ahead of the one shown
  static void assertCued(theRope app) {
    // For example, index 5 with nbP 100 and a sound length of 1000 gives (5 + 10) * 1000 / 100 =
    // 150; position must lie within half a loop plus 30 of 150 plus half a loop.
    int cue = (app.imageIndex + 10) * app.snip.length() / app.nbP;
    assertEquals(cue + app.loopLength / 2, app.snip.position(), app.loopLength / 2 + 30);
  }
}
