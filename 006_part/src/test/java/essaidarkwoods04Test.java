/*
 * Feeds essaidarkwoods04 a picture that is black above row 150 and white below, and runs 60
 * frames. The mean dot size g over white must exceed the mean over black by more than 4. A dot
 * pushed past the right edge must come back inside, and 's' must write rendu.tif.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class essaidarkwoods04Test {

  @Test
  public void dotsTendToThePictureUnderThemAndRestartAtTheEdges() throws Exception {
    // a picture black on its upper half and white on its lower half; the points move sideways
    BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    // Default white paint fills rows 150 to 299; rows 0 to 149 stay black.
    picture.getGraphics().fillRect(0, 150, 400, 150);
    String folder = Sketch.folder("base.gif", picture);
    essaidarkwoods04 app = new essaidarkwoods04();
    Sketch sketch = new Sketch(app, "--sketch-path=" + folder);
    sketch.frames(60);
    float sizeBlack = 0, sizeWhite = 0;
    int black = 0, white = 0;
    for (essaidarkwoods04.Trains t : app.train) {
      if (t.y < 150) {
        sizeBlack += t.g;
        black++;
      } else {
        sizeWhite += t.g;
        white++;
      }
    }
    assertTrue(sizeWhite / white > sizeBlack / black + 4);
    essaidarkwoods04.Trains t = app.train[0];
    // One pixel from the right edge with xpq set to 1.5; after one frame x must be below width
    // again, so leaving the edge restarts the dot.
    t.x = app.width - 1;
    t.xpq = 1.5f;
    sketch.frames(1);
    assertTrue(t.x < app.width);
    sketch.key(KeyEvent.PRESS, 's', 83);
    assertTrue(new File(folder, "rendu.tif").length() > 0);
    sketch.stop();
  }
}
