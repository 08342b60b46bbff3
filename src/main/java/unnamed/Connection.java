/*
 * Defines an abstract byte-stream connection whose subclasses supply the read, write, readiness
 * and close operations. Its two static factories each wrap a Socket in a SocketConnection with the
 * given read and write buffer capacities. The instance close(int) simply calls the abstract
 * close(). A separate static helper saves a VarClientStore once it is dirty and its last save is
 * more than a minute old.
 */
package unnamed;

import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.net.Socket;

public abstract class Connection {
   static GarbageCollectorMXBean gcBean;

   /**
    * Same as createConnection: both build a SocketConnection, whose constructor applies socket
    * options and may throw IOException.
    */
   public static Connection create(Socket socket, int readCapacity, int writeCapacity) throws IOException {
      return new SocketConnection(socket, readCapacity, writeCapacity);
   }

   public abstract int readInt() throws IOException;

   public abstract int readByte(int check) throws IOException;

   public abstract int readShort(int check) throws IOException;

   public abstract int readChunk(byte[] data, int offset, int length, byte check) throws IOException;

   public abstract void shutdown(int check);

   public abstract void writeFully(byte[] data, int offset, int length) throws IOException;

   public static Connection createConnection(Socket socket, int readCapacity, int writeCapacity) throws IOException {
      return new SocketConnection(socket, readCapacity, writeCapacity);
   }

   public abstract boolean canRead(int count) throws IOException;

   public abstract boolean canWrite(int count) throws IOException;

   public abstract boolean isConnected(int count) throws IOException;

   public abstract void writeChunk(byte[] data, int offset, int length, byte check) throws IOException;

   public abstract boolean isReadable(int count) throws IOException;

   public abstract boolean canFlush(int count) throws IOException;

   public abstract void closeNow();

   public abstract int readLong() throws IOException;

   public abstract int readUint() throws IOException;

   public abstract int available() throws IOException;

   public abstract int readInto(byte[] data, int offset, int length) throws IOException;

   public abstract void writeFrom(byte[] data, int offset, int length) throws IOException;

   public abstract int readFrom(byte[] data, int offset, int length) throws IOException;

   public abstract boolean isReady(int count, short check) throws IOException;

   Connection() {
   }

   public abstract void writeAll(byte[] data, int offset, int length) throws IOException;

   public static void flushIfStale(VarClientStore store) {
      // Saves only when dirty is set and the scaled lastSaveTime is more than 60000 ms behind the
      // synced time, so a save at 0 is repeated at time 61000 but not at 59000.
      if(store.dirty && 2844724542369554873L * store.lastSaveTime < WidgetData.getSyncedTime((byte)4) - 60000L) {
         store.save(2145954627);
      }

   }

   public abstract void write(byte[] data, int offset, int length) throws IOException;

   public abstract void close();

   public void close(int guard) {
      close();
   }

   public abstract int readChar() throws IOException;
}
