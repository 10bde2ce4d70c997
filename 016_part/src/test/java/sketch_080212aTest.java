/*
 * Drops the character onto the generated ground, checks that passing the middle scrolls sol by one
 * tile, then on flat ground measures exact steps for walking with 'f' and 's' and jumping with
 * 'd'.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class sketch_080212aTest {

  @Test
  public void characterStandsWalksJumpsAndScrollsTheGround() {
    sketch_080212a app = new sketch_080212a();
    Sketch sketch = new Sketch(app);
    sketch.frames(60);
    assertStands(app);
    // past the middle the whole ground moves one tile to the left, and goes on from its last height
    int[] sol = app.sol.clone();
    // One past siz / 2 triggers the scroll.
    app.chx = app.siz / 2 + 1;
    sketch.frames(1);
    // The scroll puts chx back at siz / 2 - 7 and shifts nbx * 2 entries of sol one to the left;
    // the new last entry stays within 1 of the old one.
    assertEquals(app.siz / 2 - 7, app.chx);
    for (int i = 0; i < app.nbx * 2; i++) assertEquals(sol[i + 1], app.sol[i]);
    assertEquals(sol[app.nbx * 2], app.sol[app.nbx * 2], 1);
    // on flat ground
    java.util.Arrays.fill(app.sol, app.nby - 5);
    // Called after sol is refilled, before the character is dropped at (10, 10).
    app.generelesblocs();
    app.chx = 10;
    app.chy = 10;
    sketch.frames(60);
    assertStands(app);
    int x = app.chx;
    sketch.key(KeyEvent.PRESS, 'f', 70);
    sketch.frames(4);
    sketch.key(KeyEvent.RELEASE, 'f', 70);
    // Four frames of 'f' move 10 right, two frames of 's' move 3 left, and one frame after 'd'
    // lifts chy by 9.
    assertEquals(x + 10, app.chx);
    sketch.frames(10);
    x = app.chx;
    sketch.key(KeyEvent.PRESS, 's', 83);
    sketch.frames(2);
    sketch.key(KeyEvent.RELEASE, 's', 83);
    assertEquals(x - 3, app.chx);
    sketch.frames(10);
    int y = app.chy;
    sketch.key(KeyEvent.PRESS, 'd', 68);
    sketch.frames(1);
    assertEquals(y - 9, app.chy);
    sketch.stop();
  }

  /**
   * Standing means chpose is set, the cell below (chy + 1) collides, and the character's own cell
   * does not.
   */
  static void assertStands(sketch_080212a app) {
    assertTrue(app.chpose);
    assertTrue(app.verifcolld(app.chx, app.chy + 1));
    assertFalse(app.verifcolld(app.chx, app.chy));
  }
}
