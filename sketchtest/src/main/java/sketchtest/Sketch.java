package sketchtest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Runs a sketch for a test: starts it as its main does, lets it draw a given number of frames and
 * holds its animation thread between frames, so that the test reads and feeds a sketch at rest.
 * Never closes the window nor calls exit(): under Processing 2 either ends the whole JVM.
 */
public class Sketch {

  private final PApplet app;
  /**
   * Starts at 1 so that the constructor's await returns only after the first frame.
   */
  private int left = 1;
  private boolean stopped;

  /** Starts the sketch with PApplet.runSketch, after the options, and waits for its first frame. */
  public Sketch(PApplet app, String... options) {
    this.app = app;
    // Registered before runSketch, so that post already holds the first frame.
    app.registerMethod("post", this);
    String[] args = PApplet.append(options, app.getClass().getName());
    PApplet.runSketch(args, app);
    await();
  }

  /** Called by the sketch after each frame; holds it until the test asks for more frames. */
  public synchronized void post() throws InterruptedException {
    // Each frame counts down; notifyAll wakes await once left reaches 0.
    left--;
    notifyAll();
    while (left <= 0 && !stopped) wait();
  }

  /** Lets the sketch draw n frames and returns once it holds again. */
  public synchronized void frames(int n) {
    left = n;
    notifyAll();
    await();
  }

  private synchronized void await() {
    // Allows 20 s plus 1 s per frame asked for: frames(5) gives up after 25 s.
    long end = System.currentTimeMillis() + 20000 + 1000L * left;
    try {
      while (left > 0) {
        long wait = end - System.currentTimeMillis();
        if (wait <= 0) throw new AssertionError("the sketch stopped drawing");
        wait(wait);
      }
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** A sketch folder of the test's own, for --sketch-path, whose data/ holds the picture. */
  public static String folder(String name, BufferedImage picture) throws IOException {
    File data = new File(Files.createTempDirectory("sketch").toFile(), "data");
    data.mkdir();
    // The image format comes from the extension: "pic.png" is written as png.
    ImageIO.write(picture, name.substring(name.lastIndexOf('.') + 1), new File(data, name));
    return data.getParent();
  }

  /** Hands a mouse event (MouseEvent.PRESS, DRAG, MOVE, RELEASE…) to the sketch's own handlers. */
  public void mouse(int action, int x, int y) {
    send(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
  }

  /** Hands a key event (KeyEvent.PRESS or RELEASE) to the sketch's own handlers. */
  public void key(int action, char key, int keyCode) {
    send(new KeyEvent(null, System.currentTimeMillis(), action, 0, key, keyCode));
  }

  // While the sketch does not loop, postEvent handles the event at once, here between frames.
  private void send(processing.event.Event event) {
    app.noLoop();
    app.postEvent(event);
    app.loop();
  }

  /** Ends the sketch's animation thread; its window stays. */
  public synchronized void stop() {
    stopped = true;
    app.dispose();
    // Wakes a post that is holding, so the animation thread can leave it and end.
    notifyAll();
  }
}
