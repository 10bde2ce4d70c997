/*
 * Feeds the sketch a half black, half white base.gif and runs 100 frames. Points over white must
 * keep g at 10 or less, while some point over black must pass 10 and the black side's mean red
 * must be higher. Pressing 's' must then write rendu.tif.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;

import processing.event.KeyEvent;
import sketchtest.Sketch;

public class essaidarkwoods01Test {

  @Test
  public void pointsWidenAndLightenOverBlackAndStayNarrowOverWhite() throws Exception {
    // a picture black on its left half and white on its right half
    BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    // A new TYPE_INT_RGB image starts black and getGraphics paints white by default, so only x 200
    // to 399 turns white.
    picture.getGraphics().fillRect(200, 0, 200, 300);
    String folder = Sketch.folder("base.gif", picture);
    essaidarkwoods01 app = new essaidarkwoods01();
    Sketch sketch = new Sketch(app, "--sketch-path=" + folder);
    sketch.frames(100);
    float widest = 0, redBlack = 0, redWhite = 0;
    int black = 0, white = 0;
    for (int i = 0; i < app.nb; i++) {
      // Points off the bottom or right edge have no pixel to judge and are skipped.
      if (app.y[i] >= app.height || app.x[i] >= app.width) continue;
      if (app.x[i] >= 200) {
        assertTrue(app.g[i] <= 10);
        redWhite += app.r[i];
        white++;
      } else {
        widest = Math.max(widest, app.g[i]);
        redBlack += app.r[i];
        black++;
      }
    }
    assertTrue(widest > 10);
    // The mean red over black must beat the mean over white by more than 20, which makes the
    // lightening measurable rather than noise.
    assertTrue(redBlack / black > redWhite / white + 20);
    sketch.key(KeyEvent.PRESS, 's', 83);
    // The file must exist as soon as the key event returns, so the save happens within that event.
    assertTrue(new File(folder, "rendu.tif").length() > 0);
    sketch.stop();
  }
}
