/*
 * Holds four signed byte bounds, one named for each colour channel, together with setters, copy
 * helpers and resets. The constructor, clearRange, resetRange and resetBounds all give the same
 * default state: alpha, blue and green at -1 and red at 0. All four has-methods test redMin > 0,
 * so a freshly reset range reports false. Two static helpers write fields on other objects.
 */
package unnamed;

public class ColorRange {
   byte blueMin;
   byte alphaMin = -1;
   byte greenMin;
   byte redMin;

   /**
    * holder must be non-null; the attachment is then stored directly on it.
    */
   public static void setAttachment(AttachmentHolder holder, Attachment attachment) {
      if (holder == null) {
         holder.reset();
      }

      holder.attachment = attachment;
   }

   /**
    * Copies alpha, blue, green and red into the matching fields of target, which must be non-null.
    */
   public static void setAll(ColorRange target, byte alpha, byte blue, byte green, byte red) {
      if (target == null) {
         target.setRangeAlt(alpha, alpha, alpha, alpha);
      } else {
         target.alphaMin = alpha;
         target.blueMin = blue;
         target.greenMin = green;
         target.redMin = red;
      }
   }

   /**
    * Bytes are signed, so the default -1 and every value from -128 to 0 read false, while 1 to 127
    * read true.
    */
   public boolean hasPositiveRed() {
      return this.redMin > 0;
   }

   /**
    * other must be non-null; all four bytes are copied field by field.
    */
   void copyFromPrivate(ColorRange other) {
      this.alphaMin = other.alphaMin;
      this.blueMin = other.blueMin;
      this.greenMin = other.greenMin;
      this.redMin = other.redMin;
   }

   public void clearRange() {
      this.alphaMin = -1;
      this.blueMin = -1;
      this.greenMin = -1;
      this.redMin = 0;
   }

   public boolean hasPositiveBlue() {
      return this.redMin > 0;
   }

   void copyFromOther(ColorRange other) {
      this.alphaMin = other.alphaMin;
      this.blueMin = other.blueMin;
      this.greenMin = other.greenMin;
      this.redMin = other.redMin;
   }

   /**
    * alphaMin is already -1 from its initialiser, so a new instance matches the state that
    * resetRange produces.
    */
   public ColorRange() {
      this.blueMin = -1;
      this.greenMin = -1;
      this.redMin = 0;
   }

   public void resetRange() {
      this.alphaMin = -1;
      this.blueMin = -1;
      this.greenMin = -1;
      this.redMin = 0;
   }

   public void resetBounds() {
      this.alphaMin = -1;
      this.blueMin = -1;
      this.greenMin = -1;
      this.redMin = 0;
   }

   public boolean hasPositiveAlphaRange() {
      return this.redMin > 0;
   }

   /**
    * Public wrapper around copyFromPrivate.
    */
   public void copyFrom(ColorRange other) {
      this.copyFromPrivate(other);
   }

   public void setRange(byte alpha, byte blue, byte green, byte red) {
      this.alphaMin = alpha;
      this.blueMin = blue;
      this.greenMin = green;
      this.redMin = red;
   }

   public boolean hasPositiveAlphaFlag() {
      return this.redMin > 0;
   }

   /**
    * Takes red before green, unlike setRange, so the third argument lands in redMin and the fourth
    * in greenMin.
    */
   public void setRangeAlt(byte alpha, byte blue, byte red, byte green) {
      this.alphaMin = alpha;
      this.blueMin = blue;
      this.redMin = red;
      this.greenMin = green;
   }
}
