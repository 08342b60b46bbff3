/*
 * Decodes a member record of label, index and kind from a ByteBuffer2 and inserts it into a
 * ClanChannelImpl as a ClanMember. Each read method fills the three fields and each apply method
 * builds the member from them, so a read has to come first. intersectRay stands apart from the
 * fields and combines pooled Vec3 values with the camera transform.
 */
package unnamed;

public class ItemRef extends ComponentEntry {

   final ComponentSet componentSet;
   String label = null;
   int index;
   byte kind;
   static final int maxSize = 26;
   static final int typeFive = 5;


   @Override
   void readValue(ByteBuffer2 buffer) {
      // When the leading byte is not 255, the reader steps the position back and reads a long
      // before the fields. A byte of 255 goes straight on to the label.
      if(ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1) != 255) {
         buffer.position -= 1914468987;
         buffer.readLong(1720112151);
      }

      this.label = buffer.readString(-1197107881);
      this.index = buffer.readUnsignedShort(1150704850) * -1386235465;
      this.kind = ByteBuffer2.readByte(buffer, 1394082746);
      // This long is read and dropped, which leaves the position after the whole record.
      buffer.readLong(-656935731);
   }

   @Override
   void readBody(ByteBuffer2 buffer) {
      if(ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1) != 255) {
         buffer.position -= 1914468987;
         buffer.readLong(-1053056626);
      }

      this.label = buffer.readString(-1619038833);
      this.index = buffer.readUnsignedShort(-1025823566) * -1386235465;
      this.kind = ByteBuffer2.readByte(buffer, 956595583);
      buffer.readLong(1423227641);
   }

   /**
    * Maps label to the display name, index through its multiplier to world, and kind to rankIndex.
    * If no read came first, label is still null when DisplayName is built.
    */
   @Override
   void applyTo(ClanChannelImpl channel, int guard) {
      try {
         ClanMember member = new ClanMember();
         member.username = new DisplayName(this.label);
         member.world = -1022823445 * this.index;
         member.rankIndex = this.kind;
         channel.insertMember(member, (short)23523);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gi.ay(" + ')');
      }
   }

   /**
    * Returns null when the blend of the up vector with the camera transform is under 1e-5 in
    * magnitude, or when the distance is negative. Otherwise the camera direction, scaled by that
    * distance, is merged with the origin. On every returning path, each Vec3 it acquires except
    * the result goes back to its pool.
    */
   public static final Vec3 intersectRay(int heightOffset, int x, int y, int z, int guard) {
      try {
         float epsilon = 1.0E-5F;
         Vec3 up = Vec3.acquireXyz(0.0F, 1.0F, 0.0F);
         float denominator = MidiJingleRequest.blend(up, ViewCuller.cameraTransform, 1593924999);
         if(Math.abs(denominator) < epsilon) {
            if(guard >= -1759672693) {
               throw new IllegalStateException();
            } else {
               up.pushToPool(-2008899083);
               return null;
            }
         } else {
            Vec3 origin = Vec3.acquireXyz(x, y, z);
            Vec3 shifted = Vec3.acquireXyz(origin.x, origin.y - heightOffset, origin.z);
            // Example: a denominator of 2 and a shifted-point blend of -6 give a distance of 3. A
            // blend of 6 gives -3 and a null result.
            float distance = -MidiJingleRequest.blend(up, shifted, 1892263376) / denominator;
            up.pushToPool(-352876258);
            if(distance < 0.0F) {
               shifted.pushToPool(11013661);
               origin.pushToPool(-1269212422);
               return null;
            } else {
               Vec3 direction = SceneCoord.obtainFromPool(ViewCuller.cameraTransform, (byte)-11);
               Vec3.scale(direction, distance, 1686238660);
               Vec3 scaled = direction;
               Vec3 result = Bounds2.mergeRegions(origin, scaled, -1986813370);
               scaled.pushToPool(783012798);
               shifted.pushToPool(455439283);
               origin.pushToPool(-750508395);
               return result;
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gi.ar(" + ')');
      }
   }

   /**
    * Unlike readValue and readBody, when the leading byte is not 255, any guard other than the
    * checked value throws IllegalStateException.
    */
   @Override
   void readFrom(ByteBuffer2 buffer, int guard) {
      try {
         if(ByteBuffer2.readUnsignedByteStatic(buffer, (byte)1) != 255) {
            if(guard != 1818142003) {
               throw new IllegalStateException();
            }

            buffer.position -= 1914468987;
            buffer.readLong(-1303252083);
         }

         this.label = buffer.readString(-1910388383);
         this.index = buffer.readUnsignedShort(803903510) * -1386235465;
         this.kind = ByteBuffer2.readByte(buffer, 687542711);
         buffer.readLong(-1288553688);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "gi.ab(" + ')');
      }
   }

   /**
    * Same mapping as applyTo, without the exception wrapping.
    */
   @Override
   void applyDefaults(ClanChannelImpl channel) {
      ClanMember member = new ClanMember();
      member.username = new DisplayName(this.label);
      member.world = -1022823445 * this.index;
      member.rankIndex = this.kind;
      channel.insertMember(member, (short)17657);
   }

   ItemRef(ComponentSet componentSet) {
      this.componentSet = componentSet;
   }
}
