/*
 * Checks the themes sketch: its lines hold twelve different strings, each of six leNom values
 * joins two different ones with " / ", alternating mouse and key presses yield at least four
 * different pairs, and one drawn frame has a near-white pixel on row 45.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import processing.event.KeyEvent;
import processing.event.MouseEvent;
import sketchtest.Sketch;

public class themesTest {

  @Test
  public void showsTwoDifferentThemesAndANewPairOnAClickOrAKey() {
    themes app = new themes();
    Sketch sketch = new Sketch(app);
    List<String> list = Arrays.asList(app.lines);
    assertEquals(12, new HashSet<String>(list).size());
    Set<String> shown = new HashSet<String>();
    for (int i = 0; i < 6; i++) {
      String[] pair = app.leNom.split(" / ");
      assertEquals(2, pair.length);
      assertTrue(list.contains(pair[0]) && list.contains(pair[1]));
      assertNotEquals(pair[0], pair[1]);
      shown.add(app.leNom);
      // Sketch hands each event over between frames, so the next pass reads its result.
      if (i % 2 == 0) sketch.mouse(MouseEvent.PRESS, 10, 10);
      else sketch.key(KeyEvent.PRESS, 'a', 65);
    }
    assertTrue(shown.size() >= 4);
    sketch.frames(1);
    // white text on black
    boolean text = false;
    for (int x = 60; x < 540; x++) text |= app.brightness(app.get(x, 45)) > 250;
    assertTrue(text);
    sketch.stop();
  }
}
