/*
 * Callback that draws a single scene tile from its draw and plot coordinates, base colour, height
 * and object height.
 */
package unnamed;

public interface SceneTileDrawer {
    void drawTile(ClickHelper scene,
                  int drawX, int drawY,
                  int plotX, int plotY, int baseColor, int height, int objHeight);
}
