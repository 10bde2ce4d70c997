import static org.junit.Assert.*;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class sketch_080201eTest {

  @Test
  public void creaturesWalkRightGrowAndMerge() {
    sketch_080201e app = new sketch_080201e();
    Sketch sketch = new Sketch(app);
    // Enter before any creature is made: the gathering ends with none
    app.nbb = 0;
    // All counts are set to zero so Enter finds no creature.
    app.nb = app.nbt = 0;
    sketch.key(KeyEvent.PRESS, '\n', sketch_080201e.ENTER);
    sketch.frames(30);
    assertEquals(0, app.nbt);
    app.nbb = 5;
    // up to five: no new one comes while they gather
    for (int i = 0; i < 200 && app.nbt < 5; i++) sketch.frames(10);
    assertEquals(5, app.nbt);
    sketch.frames(200);
    assertEquals(5, app.nbt);
    sketch_080201e.Baites first = app.baite[0];
    first.x = 100;
    float x = first.x, jl = first.jl;
    sketch.frames(5);
    // Creatures walk right.
    assertTrue(first.x > x);
    sketch.key(KeyEvent.PRESS, (char) sketch_080201e.CODED, sketch_080201e.UP);
    // UP scales the jl of existing creatures by 1.02.
    assertEquals(jl * 1.02f, first.jl, 1e-3f);
    // one that leaves on the right is replaced
    first.x = app.width + first.cr + 1;
    sketch.frames(1);
    assertNotSame(first, app.baite[0]);
    float[] sol = app.sol.clone();
    sketch.key(KeyEvent.PRESS, (char) sketch_080201e.CODED, sketch_080201e.RIGHT);
    // RIGHT shifts the ground 50 places to the left.
    for (int i = 0; i < app.width - 50; i++) assertEquals(sol[i + 50], app.sol[i], 0);
    // The jl range before gathering. The merged creature's jl must lie within it.
    float lo = Float.MAX_VALUE, hi = 0;
    for (int i = 0; i < app.nbt; i++) {
      lo = Math.min(lo, app.baite[i].jl);
      hi = Math.max(hi, app.baite[i].jl);
    }
    sketch_080201e.Baites gathered = app.baite[0];
    sketch.key(KeyEvent.PRESS, '\n', sketch_080201e.ENTER);
    // After 28 frames they are still apart, and the gathered one is within 40 of the middle.
    sketch.frames(28);
    assertTrue(app.nbt > 1);
    assertEquals(app.width / 2, gathered.x, 40);
    app.nbb = 1; // no new creature comes in the merge frame
    sketch.frames(1);
    assertEquals(1, app.nbt);
    assertTrue(app.baite[0].jl >= lo && app.baite[0].jl <= hi);
    sketch.stop();
  }
}
