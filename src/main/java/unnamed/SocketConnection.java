/*
 * Implements Connection over a TCP socket. The constructor sets a 30-second read timeout, disables
 * Nagle's algorithm, requests 64 KiB socket buffers, and wraps the input and output streams in a
 * ReadAheadBuffer and an AsyncOutputBuffer. Every read method delegates to the reader and every
 * write method to writer.writeChunk; they differ only in the constant passed. close, closeNow and
 * shutdown share one teardown order, and finalize, disposeQuietly and disposeOnExit all run
 * through shutdown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends Connection {
   ReadAheadBuffer reader;
   Socket socket;
   AsyncOutputBuffer writer;

   @Override
   public void write(byte[] data, int offset, int length) throws IOException {
      this.writer.writeChunk(data, offset, length, 861863351);
   }

   @Override
   public boolean isReady(int count, short check) throws IOException {
      try {
         // isReady, canRead, canWrite, canFlush, isConnected and isReadable all pass count to
         // reader.canReadWithFlag; none of them consults the writer or the socket.
         return this.reader.canReadWithFlag(count, (short)-13424);
      } catch (RuntimeException exception) {
         // RuntimeExceptions are rewrapped by ClientScript.wrapException with a short tag, while
         // IOException propagates unchanged.
         throw ClientScript.wrapException(exception, "th.ay(" + ')');
      }
   }

   @Override
   public int readByte(int check) throws IOException {
      try {
         // readByte, readInt, readLong and readUint all return reader.bytesAvailable rather than
         // reading a value of their own width.
         return this.reader.bytesAvailable(-1542152664);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.au(" + ')');
      }
   }

   @Override
   public int readShort(int check) throws IOException {
      try {
         // readShort, available and readChar all return reader.readByteChecked.
         return this.reader.readByteChecked(1151976416);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.ad(" + ')');
      }
   }

   @Override
   public int readChunk(byte[] data, int offset, int length, byte check) throws IOException {
      try {
         return this.reader.readBytesWithFlag(data, offset, length, (byte)25);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.ah(" + ')');
      }
   }

   @Override
   public void writeChunk(byte[] data, int offset, int length, byte check) throws IOException {
      try {
         this.writer.writeChunk(data, offset, length, 667478609);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.ac(" + ')');
      }
   }

   @Override
   public int available() throws IOException {
      return this.reader.readByteChecked(2119003199);
   }

   @Override
   public void close() {
      // The order is writer, then socket, then reader; closeNow and shutdown repeat it exactly.
      this.writer.shutdownChecked(342731440);

      try {
         // An IOException from closing the socket is swallowed so the reader is still shut down
         // afterwards.
         this.socket.close();
      } catch (IOException ignored) {
         ;
      }

      ReadAheadBuffer.shutdown(this.reader, (byte)-69);
   }

   protected void disposeQuietly() {
      // disposeQuietly and disposeOnExit are plain aliases for shutdown.
      this.shutdown(-1148682634);
   }

   @Override
   public boolean canFlush(int count) throws IOException {
      return this.reader.canReadWithFlag(count, (short)2954);
   }

   @Override
   public boolean canWrite(int count) throws IOException {
      return this.reader.canReadWithFlag(count, (short)-401);
   }

   @Override
   public boolean isConnected(int count) throws IOException {
      return this.reader.canReadWithFlag(count, (short)-7086);
   }

   SocketConnection(Socket socket, int readCapacity, int writeCapacity) throws IOException {
      this.socket = socket;
      // Reads on the socket's input stream block at most 30000 ms before throwing
      // SocketTimeoutException.
      this.socket.setSoTimeout(30000);
      // Disables Nagle's algorithm, so small writes go out without waiting to be coalesced.
      this.socket.setTcpNoDelay(true);
      // Buffer sizes are hints to the operating system, which may choose other values.
      this.socket.setReceiveBufferSize(65536);
      this.socket.setSendBufferSize(65536);
      // The streams are taken after the options are set, and the capacities come straight from
      // Connection.create or createConnection.
      this.reader = new ReadAheadBuffer(this.socket.getInputStream(), readCapacity);
      this.writer = new AsyncOutputBuffer(this.socket.getOutputStream(), writeCapacity);
   }

   @Override
   public boolean isReadable(int count) throws IOException {
      return this.reader.canReadWithFlag(count, (short)-7350);
   }

   @Override
   public void writeFully(byte[] data, int offset, int length) throws IOException {
      this.writer.writeChunk(data, offset, length, -1370651282);
   }

   @Override
   public int readInt() throws IOException {
      return this.reader.bytesAvailable(951769277);
   }

   @Override
   public int readLong() throws IOException {
      return this.reader.bytesAvailable(1089630282);
   }

   @Override
   public void writeAll(byte[] data, int offset, int length) throws IOException {
      this.writer.writeChunk(data, offset, length, -1264674160);
   }

   @Override
   public int readUint() throws IOException {
      return this.reader.bytesAvailable(-1334629636);
   }

   public static byte[] readCompressed(Archive archive, int groupId, int fileId) {
      if(archive == null) {
         archive.checkRange(groupId, groupId);
      }

      // Passes null as the fourth argument to Archive.readBytes and returns its bytes unchanged.
      return Archive.readBytes(archive, groupId, fileId, null, -1268467027);
   }

   @Override
   public int readChar() throws IOException {
      return this.reader.readByteChecked(1745460864);
   }

   @Override
   public int readInto(byte[] data, int offset, int length) throws IOException {
      return this.reader.readBytesWithFlag(data, offset, length, (byte)-20);
   }

   @Override
   public int readFrom(byte[] data, int offset, int length) throws IOException {
      return this.reader.readBytesWithFlag(data, offset, length, (byte)-2);
   }

   @Override
   public void writeFrom(byte[] data, int offset, int length) throws IOException {
      this.writer.writeChunk(data, offset, length, -1500090779);
   }

   @Override
   public void shutdown(int check) {
      try {
         this.writer.shutdownChecked(742003588);

         try {
            this.socket.close();
         } catch (IOException ignored) {
            ;
         }

         ReadAheadBuffer.shutdown(this.reader, (byte)-14);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.ao(" + ')');
      }
   }

   @Override
   public boolean canRead(int count) throws IOException {
      return this.reader.canReadWithFlag(count, (short)-6809);
   }

   @Override
   protected void finalize() {
      try {
         // Runs the full shutdown if the garbage collector finalizes the object.
         this.shutdown(-776875768);
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "th.finalize(" + ')');
      }
   }

   protected void disposeOnExit() {
      this.shutdown(-1137428385);
   }

   @Override
   public void closeNow() {
      this.writer.shutdownChecked(775756349);

      try {
         this.socket.close();
      } catch (IOException ignored) {
         ;
      }

      ReadAheadBuffer.shutdown(this.reader, (byte)4);
   }
}
