import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import processing.event.MouseEvent;
import sketchtest.Sketch;

public class coll05Test {

  @Test
  public void ballRestsOnItsBandThenFallsToTheExitWhenTheColoursSwap() {
    coll05 app = new coll05();
    Sketch sketch = new Sketch(app);
    coll05.Boule ball = app.bou[0];
    // dropped from rest: a random first throw may wrap it across the window's edges
    ball.v = 0;
    sketch.frames(90);
    // resting on the upper band, whose top edge runs from y 126 at the sides to 180 in the middle
    assertTrue(ball.y > 110 && ball.y < 180);
    assertFalse(ball.sortie);
    // Space swaps the colours. Within 150 frames the ball must reach the exit and still be there
    // 30 frames later.
    sketch.key(KeyEvent.PRESS, ' ', 32);
    sketch.frames(150);
    assertTrue(ball.sortie);
    // At the exit means the two circles touch or overlap: the centre distance is at most the sum
    // of the radii.
    assertTrue(app.longueur(ball.x, ball.y, app.sor[0].x, app.sor[0].y) <= ball.r + app.sor[0].r);
    sketch.frames(30);
    assertTrue(ball.sortie);
  }

  @Test
  public void clickPlacesTheBallOnlyOnAFreeSpot() {
    coll05 app = new coll05();
    Sketch sketch = new Sketch(app);
    coll05.Boule ball = app.bou[0];
    // (150, 250) is taken, so the click must not put the ball there. (300, 30) is free, so the
    // ball goes there.
    sketch.mouse(MouseEvent.PRESS, 150, 250);
    sketch.frames(1);
    assertNotEquals(250, ball.y, 0.5f);
    sketch.mouse(MouseEvent.PRESS, 300, 30);
    sketch.frames(1);
    assertEquals(30, ball.y, 0);
    assertEquals(300, ball.x, ball.r);
    sketch.mouse(MouseEvent.RELEASE, 300, 30);
    coll05.Triangle band = app.tri[0];
    // Backspace rebuilds the bands, so tri[0] becomes a new object.
    sketch.key(KeyEvent.PRESS, coll05.BACKSPACE, coll05.BACKSPACE);
    assertNotSame(band, app.tri[0]);
  }
}
