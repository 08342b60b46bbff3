/*
 * Holds package-visible integer layout fields (offsets, size, depth, origin, start and end points,
 * padding, and a min/max/step range) and two static helpers, one forwarding a login screen index
 * and one setting client.isReady.
 */
package unnamed;

public final class ClientState {
   int xOffset;
   int yOffset;
   int width;
   int height;
   int depth;
   int originX;
   int originY;
   int startX;
   int startY;
   int endX;
   int endY;
   int leftPad;
   int rightPad;
   int topPad;
   int bottomPad;
   int minValue;
   int maxValue;
   int stepValue;
   public static final int MAX_SIZE = 65536;

   /** Shows login box index, as LoginNavigator.showScreen. */
   static void showLoginScreen(int index, int guard) {
      LoginNavigator.showScreen(index, guard);
   }

   /**
    * Sets client.isReady only when the cameraMode check passes and guard differs from the tested
    * value; any RuntimeException is rethrown wrapped by ClientScript.wrapException.
    */
   static void markReady(int guard) {
      try {
         if(1 == client.cameraMode * 88002771) {
            if(guard == 1814245566) {
               throw new IllegalStateException();
            } else {
               client.isReady = true;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "jn.ou(" + ')');
      }
   }

   ClientState() {
   }
}
