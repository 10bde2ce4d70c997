/*
 * Shows two different lines picked at random from a text list, joined by a slash, and picks a new
 * pair on each mouse or key press.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class themes extends PApplet {

String leNom;
String[]lines;
PFont font;

public void setup() 
{
  size(600,200);
  lines = loadStrings("liste.txt");
  font = loadFont("ArialMT-48.vlw"); 
  textFont(font);
  fill(255);
  suivant();
}

/**
 * Left empty so the text drawn by suivant stays on screen between presses.
 */
public void draw() 
{
  
}

public void mousePressed()
{
  suivant();
}

public void keyPressed()
{
  suivant();
}

public void suivant()
{
  // The list needs at least two lines, or the redraw loop never ends.
  int[]nb=new int[2];
  nb[0]=floor(random(lines.length));
  nb[1]=floor(random(lines.length));
  // draw again until the two themes differ
  while (nb[0]==nb[1])
    nb[1]=floor(random(lines.length));
  leNom = lines[nb[0]]+" / "+ lines[nb[1]];
  background(0);
  // Wraps the text in a box inset by a tenth of the window on each side.
  text(leNom,width/10,height/10, width*8/10, height*8/10);  
}

  static public void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "themes" });
  }
}
