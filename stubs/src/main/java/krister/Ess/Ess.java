// Replacement of the Ess sound library, written from what 022 calls; not the library's own code.
package krister.Ess;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.SourceDataLine;

import processing.core.PApplet;

/** Readies sound for a sketch and stops what still sounds. */
public class Ess {

  static final List<SourceDataLine> playing = new ArrayList<SourceDataLine>();
  static boolean started;

  public static void start(PApplet sketch) {
    started = true;
  }

  public static void stop() {
    synchronized (playing) {
      started = false;
      for (SourceDataLine line : playing) {
        line.stop();
        line.close();
      }
      playing.clear();
    }
  }
}
