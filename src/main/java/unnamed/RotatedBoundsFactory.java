/*
 * Computes the rectangle that encloses a definition's footprint after rotation
 * (createRotatedBounds), drawing Rect objects from the shared Rect.pool, and holds a few small
 * helpers. As a NamedNode it keeps an owner and an index stored multiplied by a constant;
 * getIndexValue and getFlags read that index, while its other overridden getters return 0.
 * Rect.pool and NodeComparator.direction are only touched inside a lock on Rect.pool.
 */
package unnamed;

public class RotatedBoundsFactory extends NamedNode {

   static final int MAX_LEVEL;
   final AdMessage owner;
   int index;
   public static final int DEFAULT_SIZE = 32;
   static final int ZERO;

   @Override
   public int getKind() {
      return 0;
   }

   @Override
   public int getOffset(byte guard) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ib.ab(" + ')');
      }
   }

   @Override
   public int getIndexValue(int guard) {
      try {
         return this.index * -776772319;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ib.ay(" + ')');
      }
   }

   @Override
   public int getSize() {
      return 0;
   }

   @Override
   public int getWidth() {
      return 0;
   }

   // Builds the axis-aligned bounds of the definition's footprint rotated by the angle, reusing a pooled Rect when one is free.
   public static Rect createRotatedBounds(int x, int y, int angle, ObjectDefinition4 definition, byte guard) {
      try {
         // The center's offset from (x, y) comes from getHeight and getSizeY, and the half extents
         // from getMapIconValue and getCategory halved with integer division, e.g. 7 gives 3.
         int offsetX = definition.getHeight(-816733132);
         int offsetY = definition.getSizeY(372216982);
         int halfWidth = definition.getMapIconValue(260235251) / 2;
         int halfHeight = definition.getCategory((short)18497) / 2;
         // Table values are fixed point with 65536 as 1.0; only the sine lookup masks angle with
         // 2047, so there angles wrap every 2048 steps.
         double cos = ColorUtil.getTableEntry(angle, -2091717406) / 65536.0D;
         double sin = TrigTable2.SIN_TABLE[2047 & angle] / 65536.0D;
         // Standard 2D rotation of the offset; e.g. with cos 0 and sin 1 an offset (10, 0) becomes
         // (0, 10).
         int rotatedOffsetX = (int)(cos * (double)offsetX - (double)offsetY * sin);
         int rotatedOffsetY = (int)((double)offsetY * cos + (double)offsetX * sin);
         int centerX = x + rotatedOffsetX;
         int centerY = y + rotatedOffsetY;
         int dx1 = (int)((double)halfWidth * cos - (double)halfHeight * sin);
         int dy1 = (int)((double)halfHeight * cos + (double)halfWidth * sin);
         int dx2 = (int)((double)halfHeight * sin + cos * (double)halfWidth);
         int dy2 = (int)((double)halfHeight * cos - halfWidth * sin);
         // Point 3 mirrors point 1 and point 4 mirrors point 2 through the center, so the box is
         // centered on (centerX, centerY) up to rounding.
         int x1 = centerX - dx1;
         int y1 = centerY + dy1;
         int x2 = centerX + dx2;
         int y2 = centerY + dy2;
         int x3 = centerX + dx1;
         int y3 = centerY - dy1;
         int x4 = centerX - dx2;
         int y4 = centerY - dy2;
         int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
         int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
         int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
         int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
         // Width and height count both edge coordinates; e.g. with cos 1, sin 0 and half extents 5
         // and 3 the points span center ±5 by ±3, giving 11 by 7.
         int width = maxX - minX + 1;
         int height = maxY - minY + 1;
         synchronized(Rect.pool) {
            Rect bounds;
            // When the counter reads 0 the pool has nothing free and a new Rect is made; otherwise
            // the counter is moved and the pool slot it then names is reset with setLocation and
            // setBounds and returned.
            if(0 == 1975425553 * NodeComparator.direction) {
               if(guard >= 8) {
                  throw new IllegalStateException();
               }

               bounds = new Rect(minX, minY, width, height);
            } else {
               NodeComparator.direction -= 563844849;
               Rect.pool[1975425553 * NodeComparator.direction].setLocation(minX, minY, (byte)-111);
               Rect.pool[NodeComparator.direction * 1975425553].setBounds(width, height, -1054623632);
               bounds = Rect.pool[1975425553 * NodeComparator.direction];
            }

            return bounds;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ib.ab(" + ')');
      }
   }

   @Override
   public int getHeight() {
      return 0;
   }

   RotatedBoundsFactory(AdMessage owner, String name, int index) {
      super(owner, name);
      this.owner = owner;
      this.index = index * 435314401;
   }

   @Override
   public int getFlags() {
      return this.index * -920747873;
   }

   /**
    * Passes flags.maskD scaled by a constant, together with the three booleans, to
    * flags.matchesFlags and returns its answer.
    */
   public static boolean applyBounds(ActionFlags flags, boolean first, boolean second, boolean third) {
      return flags.matchesFlags(flags.maskD * 1038260919, first, second, third, (byte)63);
   }

   @Override
   public int getX() {
      return 0;
   }

   /**
    * Assigns font to BoundsUtil.sharedCache unless that field already holds the same instance,
    * compared by reference.
    */
   static void setCurrentFont(SmoothNoise font, int guard) {
      try {
         if(BoundsUtil.sharedCache == font) {
            if(guard <= 2117987955) {
               ;
            }

         } else {
            BoundsUtil.sharedCache = font;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "ib.of(" + ')');
      }
   }

   static {
      ZERO = 0;
      MAX_LEVEL = 70;
   }
}
