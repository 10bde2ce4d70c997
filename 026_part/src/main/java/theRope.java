/*
 * A Processing sketch that loads a numbered sequence of JPEG frames, one per draw call, while
 * showing a progress bar and looping a short slice of an MP3. After loading, mouse-wheel input
 * builds up frameSpeed, which moves imageIndex through the frames. Each index change re-cues the
 * audio loop to the matching point in the track. The mouse position pans a slightly zoomed view.
 */
import ddf.minim.AudioSnippet;
import ddf.minim.Minim;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import processing.core.PApplet;
import processing.core.PImage;

public class theRope extends PApplet {

  
  Minim minim;
  AudioSnippet snip;
  int loopLength;
  int imageIndex = 0;
  int pImageIndex = 0;
  int nbP = 1812;
  PImage [] ims = new PImage[nbP];
  int zoom = 70;
  float recadreX, recadreY;
  float frameSpeed = 0;
  int sc = 2;
  int loaded = 0;
  public void setup() {
    frameRate(30);
  
    addMouseWheelListener(new MouseWheelListener() { 
      public void mouseWheelMoved(MouseWheelEvent e) { 
        mouseWheel(e.getWheelRotation());
      }
    }
    ); 
    ims[0] = loadImage(dataPath("OkBruxelles-"+nf(1, 4)+".jpg"));
    size(ims[0].width*sc, ims[0].height*sc);
    minim = new Minim(this);
    background(0);
  }

  public void mouseWheel(int delta) {
    // scrolling only takes effect once every frame has been loaded
    if (loaded >= nbP-1) frameSpeed -= delta;
  }

  public void draw() {
    if (loaded < nbP-1) {
      // loading phase: one image per frame, with a progress bar
      if (loaded == 0) {
        snip = minim.loadSnippet(dataPath("OkBruxelles.mp3"));
        // The loop is twice one frame's share of the track; for example, 181200 ms / 1812 frames
        // gives 100, so the loop is 200 ms.
        loopLength = floor(snip.length()/nbP)*2;
        snip.setLoopPoints(0, 0+loopLength);
        snip.loop();
      }
      loaded++;
      ims[loaded] = loadImage(dataPath("OkBruxelles-"+nf(loaded+1, 4)+".jpg"));
      background(0);
      // Shows a random frame from those already loaded as a preview.
      image(ims[floor(random(loaded))], 0, 0, width, height);
      noStroke();
      fill(0);
      rect(0, 0, 200, height);
      rect(width-200, 0, 200, height);
      rect(0, 0, width, 200);
      rect(0, height-200, width, 200);
      rect(200+(float)loaded*(width-400)/nbP, 200, width-400-(float)loaded*(width-400)/nbP, height-400);
      noFill();
      stroke(255);
      rect(200, 200, (float)loaded*(width-400)/nbP, height-400);

      if (loaded>nbP-100) {
        fill(255);
        text("Scroll !", 300, 350);
      }

    } else {

      int speed = 0;

      // Rounds toward zero, so 2.7 becomes 2 and -0.8 becomes 0, letting small leftover speed stop
      // the scrubbing.
      if (frameSpeed<0) {
        speed = ceil(frameSpeed);
      }
      if (frameSpeed>0) {
        speed = floor(frameSpeed);
      }

      imageIndex += speed;
      imageIndex = constrain(imageIndex, 0, nbP-1);
      if (imageIndex != pImageIndex) {
        // Maps the frame index plus 10 onto the track length, capped 200 ms before the end so the
        // loop end stays inside the track.
        int min = min(floor(((float)((imageIndex)+10)*snip.length())/nbP), snip.length()-200);
        snip.cue(min);
        snip.setLoopPoints(min, min(min+loopLength, snip.length()-100));
      }


      // Dividing by 1.2 each frame makes a scroll coast and then die away.
      frameSpeed = frameSpeed/1.2f;
      // Averages the old offset with the mouse target to smooth panning; the offset stays within
      // ±zoom, and the image is drawn zoom pixels larger on every side, so no edge shows.
      recadreX = (recadreX+(float)(mouseX-width/2)*zoom/(width/2))/2f;
      recadreY = (recadreY+(float)(mouseY-height/2)*zoom/(height/2))/2f;
      image(ims[imageIndex], -(recadreX+zoom), -(recadreY+zoom), ims[imageIndex].width*sc+zoom*2, ims[imageIndex].height*sc+zoom*2);

      pImageIndex = imageIndex;
    }
  }
  
  @Override
  public void stop() {
    snip.close();
    minim.stop();
    super.stop();
  }

  public static void main(String[] args) {
    PApplet.main(new String[] {"--bgcolor=#D4D0C8", "theRope" });
  }
}
