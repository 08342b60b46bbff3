/*
 * Turns open, byte and close callbacks into script events for a wrapped ScriptObject, and
 * separately spawns projectiles between tiles. Each callback checks the item's definition for
 * non-null values, and only then builds an InputEvent aimed at the item with those values as
 * handler and enqueues it on client.scriptEventQueue. When values is null, nothing is queued.
 * createDrawCommand does not touch the instance.
 */
package unnamed;

final class ItemAction implements Listener2 {

  public static final int LIMIT = 81;

  public static final int TYPE = 1;

  final ScriptObject item;

  public static void requireClient(client target) {
    if (target == null) {
      target.checkState();
    }
  }

  @Override
  public void onOpen() {
    if (this.item.getDefinition((byte)-26).values != null) {
      InputEvent evt = new InputEvent();
      InputEvent.setTarget(evt, this.item, -1052584533);
      InputEvent.setHandler(evt, this.item.getDefinition((byte)-64).values, 1488587545);
      client.scriptEventQueue.enqueue(evt);
    }

  }

  @Override
  public void onByte(byte data) {
    try {
      if (this.item.getDefinition((byte)-11).values != null) {
        // A non-positive byte is rejected only when a handler exists; without values, any byte is
        // ignored.
        if (data <= 0) {
          throw new IllegalStateException();
        }

        InputEvent evt = new InputEvent();
        InputEvent.setTarget(evt, this.item, -1052584533);
        InputEvent.setHandler(evt, this.item.getDefinition((byte)-16).values, -700617779);
        client.scriptEventQueue.enqueue(evt);
      }

    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ez.ab(" + ')');
    }
  }

  @Override
  public void onClose() {
    if (this.item.getDefinition((byte)-98).values != null) {
      InputEvent evt = new InputEvent();
      InputEvent.setTarget(evt, this.item, -1052584533);
      InputEvent.setHandler(evt, this.item.getDefinition((byte)-5).values, 1704954971);
      client.scriptEventQueue.enqueue(evt);
    }

  }

  /**
   * Start and end heights are the interpolated terrain height at each point minus startHeight or
   * endHeight, and the start and end cycles are the current cycle plus startDelay or endDelay.
   */
  static void createDrawCommand(int z, int sx, int sy, int ex, int ey, int angle, int spotAnim, int startHeight, int endHeight, int startDelay, int endDelay, int startPitch, int endPitch, int yaw, int slope) {
    try {
      // Tile coordinates to the centre of the tile in fine units.
      int startX = sx * 128 + 64;
      int startY = sy * 128 + 64;
      // For ex = 5, endX = 5 * 128 + 64 = 704.
      int endX = ex * 128 + 64;
      int endY = ey * 128 + 64;
      ClientProjectile proj = new ClientProjectile(spotAnim, z, startX, startY, SceneRenderer.interpolateHeight(CharUtil.topLevelScene, startX, startY, z, -2119777513) - startHeight, startDelay + client.cycle * -1782001115, client.cycle * -1782001115 + endDelay, startPitch, endPitch, yaw, angle, endHeight);
      // The target is set at the end tile, timed from the start cycle, before the projectile is
      // queued on the scene.
      proj.moveAndPost(endX, endY, SceneRenderer.interpolateHeight(CharUtil.topLevelScene, endX, endY, z, -870508752) - endHeight, startDelay + -1782001115 * client.cycle, -475829729);
      CharUtil.topLevelScene.projectiles.enqueue(proj);
    } catch (RuntimeException e) {
      throw ClientScript.wrapException(e, "ez.kg(" + ')');
    }
  }

  ItemAction(ScriptObject item) {
    this.item = item;
  }
}
