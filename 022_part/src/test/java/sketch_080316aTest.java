/*
 * Checks that every note's samples match its channel, then silences all notes and activates two. A
 * note sounds and turns red only in the frame the cursor crosses it, and the cursor wraps past the
 * bar's end onto the first note.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class sketch_080316aTest {

  @Test
  public void activeNotesPlayAndSingWhenTheCursorCrossesThem() {
    sketch_080316a app = new sketch_080316a();
    Sketch sketch = new Sketch(app);
    for (int a = 0; a < 4; a++) {
      for (int b = 0; b < 8; b++) {
        // Each note's son array must equal the samples of the matching audio channel.
        assertArrayEquals(app.seq[a].note[b].son, app.chan[a][b].samples, 0);
        app.seq[a].note[b].actif = false;
        app.seq[a].note[b].joue = false;
      }
    }
    sketch_080316a.Notes played = app.seq[0].note[1], silent = app.seq[1].note[1], first = app.seq[2].note[0];
    played.actif = first.actif = true;
    app.cursPos = 100;
    sketch.frames(10);
    // Ten frames from 100 must cross no active note, so nothing sounds.
    assertFalse(sounding());
    // the cursor sweeps [60, 70] and reaches the notes at 64
    app.cursPos = 50;
    sketch.frames(1);
    assertTrue(played.joue);
    assertFalse(silent.joue);
    assertTrue(sounding());
    // A playing note is red at its pos plus margeGauche plus 8, row 25, and turns white the next
    // frame.
    assertEquals(0xFFFF0000, app.get((int) (played.pos + app.margeGauche) + 8, 25));
    sketch.frames(1);
    assertFalse(played.joue);
    assertEquals(0xFFFFFFFF, app.get((int) (played.pos + app.margeGauche) + 8, 25));
    // past the end of the bar the cursor plays the first notes and starts again
    app.cursPos = 495;
    sketch.frames(1);
    assertTrue(first.joue);
    sketch.frames(1);
    assertEquals(3, app.cursPos, 0);
    assertFalse(first.joue);
    sketch.stop();
  }

  /**
   * A note counts as sounding while any thread named AudioChannel exists.
   */
  static boolean sounding() {
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("AudioChannel")) return true;
    return false;
  }
}
