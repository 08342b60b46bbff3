/*
 * Derives plane, scene x and scene y from packedLocation using the scene's shifts and masks.
 * tile() uses them to find the scene graph entry, and an empty slot makes most object getters
 * return null or a default. Coordinates returned to callers are shifted by sceneOffset, while
 * array lookups use the raw decoded values. setGroundObject writes through the scene and keeps the
 * tile's 0x800 flag in step. The class also carries unrelated static helpers for running
 * curve-load jobs and opening URL connections.
 */
package unnamed;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/**
 * One tile of scene addressed by packedLocation. Every object accessor looks the tile up in the
 * scene graph with it, so the tile always reflects the scene's current state.
 */
public class TileImpl implements Tile {
    public final ClickHelper scene;
    /**
     * Returned as is by getBridge. Nothing in this class assigns it.
     */
    public TileImpl bridge;
    public final int packedLocation;

    /**
     * Runs the task's jobs from workStart up to but not including workEnd and returns null.
     */
    public static java.lang.Object runJobs(CurveLoadTask task) {
        for(int i = task.workStart; i < task.workEnd; ++i) {
            task.curveLoadJobs[i].call();
        }

        return null;
    }

    @Override
    public List getGroundItems() {
        StringCodec itemLayer = getItemLayer();

        // Null means no item layer. Otherwise the list may be empty, and the walk stops at the
        // first node that is not a GroundItem.
        if (itemLayer == null) {
            return null;
        }

        List items = new ArrayList();

        for (LinkNode2 node = itemLayer.getTop(); node instanceof GroundItem; node = node.getNext()) {
            GroundItem item = (GroundItem) node;
            items.add(item);
        }

        return items;
    }

    @Override
    public LocalPoint getLocalLocation() {
        // x is the field above xShift cut by xMask, and y is the low bits cut by yMask. Example:
        // with xShift 8 and both masks 0xff, packed 0x0305 gives x 3 and y 5 before sceneOffset is
        // subtracted.
        int sceneX = (packedLocation >> scene.xShift) & scene.xMask;
        int sceneY = packedLocation & scene.yMask;
        return LocalPoint.fromScene(sceneX - scene.sceneOffset, sceneY - scene.sceneOffset, scene);
    }

    @Override
    public int getPlane() {
        // Two bits above planeShift, so the plane is always 0 to 3.
        return (packedLocation >> scene.planeShift) & 3;
    }

    public static URLConnection openConnection(HttpFetcher fetcher, UrlResource resource) throws IOException {
        if (fetcher == null) {
            return fetcher.openUrlConnection(resource);
        } else {
            // Opens the connection from the resource's URL and lets the fetcher configure it
            // before returning it unconnected.
            URLConnection connection = resource.url.openConnection();
            fetcher.configureConnectionChecked(connection, -233513318);
            return connection;
        }
    }

    @Override
    public Model2 getDecorativeObject() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.model;
    }

    @Override
    public Point getSceneLocation() {
        int sceneX = ((packedLocation >> scene.xShift) & scene.xMask) - scene.sceneOffset;
        int sceneY = (packedLocation & scene.yMask) - scene.sceneOffset;
        return new Point(sceneX, sceneY);
    }

    @Override
    public TileImpl getBridge() {
        return bridge;
    }

    public int getTileSettings() {
        // Indexed by the raw decoded coordinates, without subtracting sceneOffset, in the same way
        // as tile().
        return this.scene.owner.flags[this.getPlane()][(packedLocation >> scene.xShift) & scene.xMask][packedLocation & scene.yMask];
    }

    @Override
    public Timer getGroundObject() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.entity;
    }

    @Override
    public CountSums getWallObject() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.wall;
    }

    @Override
    public int getRenderLevel() {
        Tile2 tile = this.tile();
        // With no tile object, the render level falls back to the plane.
        return tile == null ? this.getPlane() : tile.drawLevel;
    }

    public int getTileHeight() {
        return scene.tileHeights[this.getPlane()][(packedLocation >> scene.xShift) & scene.xMask][packedLocation & scene.yMask];
    }

    @Override
    public DecorObject[] getGameObjects() {
        Tile2 tile = this.tile();
        // Returns a clone, so callers cannot change the tile's own array. An empty slot gives a
        // fresh array of five nulls.
        return tile == null ? new DecorObject[5] : tile.gameObjects.clone();
    }

    @Override
    public void setGroundObject(GroundObject groundObject) {
        int plane = this.getPlane();
        int x = (packedLocation >> scene.xShift) & scene.xMask;
        int y = packedLocation & scene.yMask;
        // Writes through scene.tileAt, while the getters read scene.tiles directly.
        scene.tileAt(plane, x, y).entity = (Timer) groundObject;

        // Flag 0x800 must stay in step with the floor decoration. The clearing mask is exactly
        // the complement of 0x800.
        if (groundObject == null) {
            scene.tileFlags[plane][x][y] &= 0xfffff7ff;
        } else {
            scene.tileFlags[plane][x][y] |= 0x800;
        }
    }

    public int getSceneX() {
        // Scene-relative x, matching the x value in getSceneLocation.
        return ((packedLocation >> scene.xShift) & scene.xMask) - scene.sceneOffset;
    }

    @Override
    public ModelSource getSceneTileModel() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.shape;
    }

    @Override
    public TileShape getSceneTilePaint() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.paint;
    }

    public int getSceneY() {
        // Scene-relative y, matching the y value in getSceneLocation.
        return (packedLocation & scene.yMask) - scene.sceneOffset;
    }

    @Override
    public WorldPoint getWorldLocation() {
        int plane = (packedLocation >> scene.planeShift) & 3;
        int sceneX = (packedLocation >> scene.xShift) & scene.xMask;
        int sceneY = packedLocation & scene.yMask;
        // These are the same offset-adjusted scene coordinates that getSceneLocation returns,
        // passed with the plane to WorldPoint.fromScene.
        int worldX = sceneX - scene.sceneOffset;
        int worldY = sceneY - scene.sceneOffset;
        return WorldPoint.fromScene(scene, worldX, worldY, plane);
    }

    @Override
    public StringCodec getItemLayer() {
        Tile2 tile = this.tile();
        return tile == null ? null : tile.itemLayer;
    }

    /**
     * Looks up the scene graph entry for this location, which may be null for an empty slot. Every
     * object getter above relies on it.
     */
    Tile2 tile() {
        return scene.tiles[this.getPlane()][(packedLocation >> scene.xShift) & scene.xMask][packedLocation & scene.yMask];
    }

    public TileImpl(ClickHelper scene, int packedLocation) {
        this.scene = scene;
        this.packedLocation = packedLocation;
    }
}
