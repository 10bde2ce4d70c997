/*
 * Builds a 4 by 4 tileset in which tile id has red id * 16, and clicks until a map has walls. It
 * checks each cell's four quarter ids against its height or its wall neighbours, and against the
 * drawn red; another click must change the heights.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import processing.event.MouseEvent;
import sketchtest.Sketch;

public class sketch_mar02aTest {

  @Test
  public void tilesShowTheirHeightOrTheirWallVariantFromTheTileset() throws Exception {
    // a tileset whose 16 tiles each have a colour of their own
    BufferedImage tiles = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics pen = tiles.getGraphics();
    for (int id = 0; id < 16; id++) {
      pen.setColor(new Color(id * 16, 255 - id * 16, 100));
      // Tile id lies at column id / 4, row id % 4; tile 9 sits at (32, 16) with red 144.
      pen.fillRect(16 * (id / 4), 16 * (id % 4), 16, 16);
    }
    sketch_mar02a app = new sketch_mar02a();
    Sketch sketch = new Sketch(app, "--sketch-path=" + Sketch.folder("tileset.png", tiles));
    // new maps until one has walls
    for (int i = 0; i < 100 && walls(app) == 0; i++) sketch.mouse(MouseEvent.PRESS, 100, 100);
    assertTrue(walls(app) > 0);
    sketch.frames(6);
    for (int x = 0; x < 30; x++) {
      for (int y = 0; y < 30; y++) {
        int[] id = app.id[x][y];
        if (app.crossable[x][y]) {
          // Crossable cells use tile 8 plus their height in all four quarters.
          for (int q = 0; q < 4; q++) assertEquals(8 + app.highness[x][y], id[q]);
        } else {
          boolean n = y == 0 || app.crossable[x][y - 1], w = x == 0 || app.crossable[x - 1][y];
          boolean nw = x == 0 || y == 0 || app.crossable[x - 1][y - 1];
          // A wall's first quarter is 2 if north and west are open, 3 if only west, 4 if only
          // north, 1 if only northwest, else 0; beyond the map counts as open.
          assertEquals(n && w ? 2 : w ? 3 : n ? 4 : nw ? 1 : 0, id[0]);
        }
        for (int q = 0; q < 4; q++) {
          // Quarter q lies at (8 * (q % 2), 8 * (q / 2)) inside the 16-pixel cell, probed 4 pixels
          // in; red over 16 gives its id, within 2.
          int c = app.get(x * 16 + 8 * (q % 2) + 4, y * 16 + 8 * (q / 2) + 4);
          assertEquals(id[q] * 16, c >> 16 & 255, 2);
        }
      }
    }
    int[][] heights = new int[30][];
    for (int x = 0; x < 30; x++) heights[x] = app.highness[x].clone();
    sketch.mouse(MouseEvent.PRESS, 100, 100);
    assertFalse(java.util.Arrays.deepEquals(heights, app.highness));
    sketch.stop();
  }

  /**
   * Counts cells that are not crossable.
   */
  static int walls(sketch_mar02a app) {
    int n = 0;
    for (boolean[] column : app.crossable) for (boolean c : column) n += c ? 0 : 1;
    return n;
  }
}
