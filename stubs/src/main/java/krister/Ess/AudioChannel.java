// Replacement of the Ess sound library, written from what 022 calls; not the library's own code.
package krister.Ess;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/** A mono sound of float samples (-1 to 1) played through Java Sound as 16-bit PCM. */
public class AudioChannel {

  public float[] samples = new float[0];
  int rate = 44100;

  public void sampleRate(int rate) {
    this.rate = rate;
  }

  /** Gives the channel n samples of silence. */
  public void initChannel(int n) {
    samples = new float[n];
  }

  /** Plays the samples the given number of times on a thread of its own. */
  public void play(final int times) {
    final byte[] pcm = new byte[samples.length * 2];
    for (int i = 0; i < samples.length; i++) {
      int s = Math.round(Math.max(-1, Math.min(1, samples[i])) * 32767);
      pcm[2 * i] = (byte) s;
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    final AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
    Thread player = new Thread("AudioChannel") {
      public void run() {
        SourceDataLine line;
        synchronized (Ess.playing) {
          if (!Ess.started) return;
          try {
            line = AudioSystem.getSourceDataLine(format);
            line.open(format);
          } catch (LineUnavailableException e) {
            throw new IllegalStateException(e);
          }
          line.start();
          Ess.playing.add(line);
        }
        for (int t = 0; t < times && line.isOpen(); t++) line.write(pcm, 0, pcm.length);
        line.drain();
        synchronized (Ess.playing) {
          Ess.playing.remove(line);
        }
        line.close();
      }
    };
    player.setDaemon(true);
    player.start();
  }
}
