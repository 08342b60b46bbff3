package unnamed;

/**
 * The same 2D raster as Graphics2, reached under this name.
 */
public class Renderer2 extends Graphics2 {
}
