// Stand-in for a sound card: these machines have none, so Java Sound lists no mixer. This mixer
// hands out lines that take PCM, spend as long as the sound would last on each write, and discard
// it. Java Sound asks the JDK's own mixers first, so a real card still plays where there is one.
package soundcard;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Offers Java Sound one mixer whose source data lines take PCM and discard it, each write waiting
 * as long as the sound would play.
 */
public class SoundCardProvider extends MixerProvider {

  static final Mixer.Info INFO = new Mixer.Info("Silent card", "sketches", "Stand-in for a sound card", "1.0") { };
  static final Line.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
      new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16,
          AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false) },
      AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
  static final Mixer MIXER = new SilentMixer();

  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] { INFO };
  }

  public Mixer getMixer(Mixer.Info info) {
    if (info == null || info == INFO) return MIXER;
    throw new IllegalArgumentException("no mixer " + info);
  }

  /** What a mixer and its lines share. */
  static class SilentLine implements Line {
    final Line.Info info;
    boolean open;

    SilentLine(Line.Info info) {
      this.info = info;
    }

    public Line.Info getLineInfo() { return info; }
    public void open() { open = true; }
    public void close() { open = false; }
    public boolean isOpen() { return open; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type control) { return false; }
    public Control getControl(Control.Type control) { throw new IllegalArgumentException("no control " + control); }
    /**
     * Listeners get no events here, whereas Java Sound's lines send open, close, start and stop
     * events.
     */
    public void addLineListener(LineListener listener) { }
    public void removeLineListener(LineListener listener) { }
  }

  static class SilentMixer extends SilentLine implements Mixer {
    SilentMixer() {
      super(new Line.Info(Mixer.class));
    }

    public Mixer.Info getMixerInfo() { return INFO; }
    public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE }; }
    public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
    public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
    public boolean isLineSupported(Line.Info info) {
      if (!info.getLineClass().isAssignableFrom(SilentDataLine.class)) return false;
      if (info instanceof DataLine.Info) {
        for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
          if (!format.getEncoding().toString().startsWith("PCM")) return false;
        }
      }
      return true;
    }
    public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
    public Line[] getSourceLines() { return new Line[0]; }
    public Line[] getTargetLines() { return new Line[0]; }
    public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no synchronization"); }
    public void unsynchronize(Line[] lines) { }
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

    public Line getLine(Line.Info info) {
      if (!isLineSupported(info)) throw new IllegalArgumentException("no line " + info);
      return new SilentDataLine();
    }
  }

  /** Takes PCM at the pace it would play and discards it. */
  static class SilentDataLine extends SilentLine implements SourceDataLine {
    AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
    int bufferSize = 4096;
    long frames;
    boolean running;

    SilentDataLine() {
      super(LINE);
    }

    public void open(AudioFormat format, int bufferSize) {
      this.format = format;
      this.bufferSize = bufferSize;
      open();
    }

    public void open(AudioFormat format) { open(format, 4096); }
    public void start() { running = true; }
    public void stop() { running = false; }
    public boolean isRunning() { return running; }
    public boolean isActive() { return running; }
    /**
     * Returns at once, unlike Java Sound's drain, which blocks until queued data has played; here
     * write has already spent that time.
     */
    public void drain() { }
    public void flush() { }
    public AudioFormat getFormat() { return format; }
    public int getBufferSize() { return bufferSize; }
    public int available() { return bufferSize; }
    public int getFramePosition() { return (int) frames; }
    public long getLongFramePosition() { return frames; }
    public long getMicrosecondPosition() { return (long) (frames * 1e6 / format.getFrameRate()); }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

    /**
     * Rounds a length that is not whole frames down and returns fewer bytes, where Java Sound's
     * lines throw IllegalArgumentException; the bytes themselves are never read.
     */
    public int write(byte[] data, int offset, int length) {
      int count = length / format.getFrameSize();
      boolean interrupted = Thread.interrupted();
      long end = System.nanoTime() + (long) (count * 1e9 / format.getFrameRate());
      for (long left; (left = end - System.nanoTime()) > 0; ) {
        try {
          Thread.sleep(left / 1000000, (int) (left % 1000000));
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
      if (interrupted) Thread.currentThread().interrupt();
      frames += count;
      return count * format.getFrameSize();
    }
  }
}
