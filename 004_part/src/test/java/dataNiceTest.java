/*
 * Rebuilds the expected cell grid from the balls' fields, then compares it with every cell of
 * app.type, and checks that the topmost drawn brick shows on screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import sketchtest.Sketch;

public class dataNiceTest {

  @Test
  public void cellsFillWhereTheFieldIsStrongAndShowTheirSurfaces() {
    dataNice app = new dataNice();
    Sketch sketch = new Sketch(app);
    boolean[][][] full = new boolean[30][30][90];
    for (int x = 0; x < 30; x++) {
      for (int y = 0; y < 30; y++) {
        for (int z = 0; z < 90; z++) {
          float sum = 0;
          for (dataNice.Ball b : app.balls) sum += b.proxFrom(x, y, z);
          // A cell is full only when the summed proximity times 35 reaches 2, since clamping to
          // [0, 2] and flooring gives 2 only there.
          full[x][y][z] = app.floor(app.constrain(sum * 35, 0, 2)) == 2;
        }
      }
    }
    int[] last = null;
    for (int z = 0; z < 90; z++) {
      for (int x = 0; x < 30; x++) {
        for (int y = 0; y < 30; y++) {
          // 0 is empty, 1 is full below z 50, then 4 if the z - 1 cell is empty, 3 if the z + 1
          // cell is empty, else 2; z 0 looks at z 89 because of the wrap.
          int want = !full[x][y][z] ? 0 : z < 50 ? 1 : !full[x][y][(z + 89) % 90] ? 4 : !full[x][y][(z + 1) % 90] ? 3 : 2;
          assertEquals(want, app.type[x][y][z]);
          if (want > 0) last = new int[] { x, y, z };
        }
      }
    }
    assertNotNull(last);
    // the last brick drawn stays on top, under the transparent overlay
    int x = last[0], y = last[1], z = last[2];
    int colour = app.briques[app.type[x][y][z]].get(0, 0);
    // Projection of cell (x, y, z): each x step goes 8 right and 4 down, each y step 8 left and 4
    // down, each z step 4 up, probed 8 right and 6 down.
    assertEquals(colour, app.get(app.offX + x * 8 - y * 8 + 8, app.offY + x * 4 + y * 4 - z * 4 + 6));
    sketch.stop();
  }
}
