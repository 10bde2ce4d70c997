/*
 * Runs the Moteur sketch through the sketchtest harness. Five frames must advance posx by exactly
 * five, modulo the ground ring's length pf[0].sol.length. At least one house's x2 must change, and
 * black bars must appear on the left and top edges.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class MoteurTest {

  @Test
  public void landscapeScrollsWithRollingHousesBehindBars() {
    Moteur app = new Moteur();
    Sketch sketch = new Sketch(app);
    int ring = app.pf[0].sol.length;
    float posx = app.posx;
    float[] houses = new float[app.nbMaisons];
    for (int i = 0; i < houses.length; i++) houses[i] = app.maison[i].x2;
    sketch.frames(5);
    assertEquals((posx + 5) % ring, app.posx, 0);
    boolean rolled = false;
    for (int i = 0; i < houses.length; i++) rolled |= app.maison[i].x2 != houses[i];
    assertTrue(rolled);
    // the first bar of each kind runs along the left and the top edge
    assertEquals(0xFF000000, app.get(0, app.height / 2));
    assertEquals(0xFF000000, app.get(app.width / 2, 0));
    // One short of the ring's end, so the next frame's step must wrap posx to zero rather than
    // reach ring.
    app.posx = ring - 1;
    sketch.frames(1);
    assertEquals(0, app.posx, 0);
    sketch.stop();
  }
}
