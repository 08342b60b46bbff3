/*
 * Wraps a RandomAccessFile with a running position counter and a byte limit. Reads advance the
 * counter by the bytes actually read, and seeks set it to the target offset. A write that would
 * end past the limit either returns without writing or writes one byte at the limit offset and
 * throws EOFException. Counter and limit are both kept in scaled form, so every update goes
 * through fixed multipliers. Opening may first delete an oversized file; closing optionally syncs
 * to disk and nulls the handle, finalize closes a store left open, and several instance wrappers
 * rethrow checked exceptions unchecked.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class RandomAccessStore {

   // Current position, kept multiplied by 2511952753381829317L; multiplying by -8430330493745069043L recovers it.
   long positionHash;
   /**
    * Stored multiplied by -3942224867145131079L; each comparison and seek reads it by multiplying
    * with 8285436047182346889L.
    */
   final long lengthLimit;
   RandomAccessFile file;


   /**
    * The counter advances only on a positive count, so end of file (-1) leaves it unchanged. A
    * check of 2 or more throws IllegalStateException once any byte was read, after the bytes are
    * already in the buffer.
    */
   final public int readChecked(byte[] buffer, int offset, int length, byte check) throws IOException {
      try {
         int read = this.file.read(buffer, offset, length);
         if(read > 0) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            this.positionHash += 2511952753381829317L * (long)read;
         }

         return read;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vm.ac(" + ')');
      }
   }

   public void readFully(byte[] buffer, int offset, int length) {
      try {
         // Loops because one read may return fewer bytes than asked. End of file before length
         // bytes arrive throws EOFException, leaving the bytes read so far in the buffer and the
         // counter advanced by them.
         while(length > 0) {
            int read = this.file.read(buffer, offset, length);
            if(read == -1) {
               throw new EOFException();
            }

            this.positionHash = (this.positionHash * -8430330493745069043L + (long)read) * 2511952753381829317L;
            offset += read;
            length -= read;
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   final public void writeCounted(byte[] buffer, int offset, int length) throws IOException {
      // The write is refused when it would end past the limit, e.g. limit 100, position 90 and
      // length 20 give 110; length 10 ends exactly at 100 and is allowed.
      if((long)length + this.positionHash * -8430330493745069043L > this.lengthLimit * 8285436047182346889L) {
         // The refused buffer is not written; a single byte of value 1 goes at the limit offset
         // instead, and the counter is not moved.
         this.file.seek(this.lengthLimit * 8285436047182346889L);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(buffer, offset, length);
         this.positionHash += 2511952753381829317L * (long)length;
      }
   }

   protected void releaseFile() throws Throwable {
      if(this.file != null) {
         this.closeQuietly(1204416205);
      }

   }

   /**
    * Setting file to null makes later close calls do nothing; a failed sync is ignored, so the
    * file is still closed.
    */
   final public void closeFile(boolean sync) throws IOException {
      if(this.file != null) {
         if(sync) {
            try {
               this.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         this.file.close();
         this.file = null;
      }

   }

   public void writeFully(byte[] buffer, int offset, int length) {
      try {
         this.writeLimited(buffer, offset, length, (byte)59);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public RandomAccessStore(File target, String mode, long maxLength) throws IOException {
      // -1 is taken as no limit by raising it to Long.MAX_VALUE.
      if(maxLength == -1L) {
         maxLength = Long.MAX_VALUE;
      }

      // An existing file longer than the limit is deleted before opening, so it is not reopened
      // with its old contents.
      if(target.length() > maxLength) {
         target.delete();
      }

      this.file = new RandomAccessFile(target, mode);
      this.lengthLimit = -3942224867145131079L * maxLength;
      this.positionHash = 0L;
      int first = this.file.read();
      // When the file has a first byte and the mode is not "r", that byte is written back
      // unchanged, so a write takes place at open time and a write failure is thrown from the
      // constructor.
      if(-1 != first && !mode.equals("r")) {
         this.file.seek(0L);
         this.file.write(first);
      }

      // Both branches leave the file pointer at 0 to match the counter set above.
      this.file.seek(0L);
   }

   /**
    * Moves the file pointer and sets the counter to the same offset, so later limit checks measure
    * from there.
    */
   public static void seekOf(RandomAccessStore store, long position) throws IOException {
      if(store == null) {
         store.seekInternal(position);
      } else {
         try {
            store.file.seek(position);
            store.positionHash = position * 2511952753381829317L;
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vm.ab(" + ')');
         }
      }
   }

   public void seekTo(long position) {
      try {
         seekOf(this, position);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   final void seekInternal(long position) {
      try {
         try {
            this.file.seek(position);
            this.positionHash = position * 2511952753381829317L;
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vm.ab(" + ')');
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public static void closeQuietlyOf(RandomAccessStore store) throws IOException {
      if(store == null) {
         store.getLength();
      }

      closeFileOf(store, false, (byte) -24);
   }

   public static void releaseFileOf(RandomAccessStore store) throws Throwable {
      if(store.file != null) {
         store.closeQuietly(156304625);
      }

   }

   public final void writeLimited(byte[] buffer, int offset, int length, byte check) throws IOException {
      try {
         if((long)length + this.positionHash * -8430330493745069043L > this.lengthLimit * 8285436047182346889L) {
            // A check of zero or less returns without writing anything; writeFully passes 59 and
            // so always takes the EOFException path.
            if(check <= 0) {
               return;
            }

            this.file.seek(this.lengthLimit * 8285436047182346889L);
            this.file.write(1);
            throw new EOFException();
         } else {
            this.file.write(buffer, offset, length);
            this.positionHash += 2511952753381829317L * (long)length;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vm.ay(" + ')');
      }
   }

   public void closeFileWith(boolean sync) {
      try {
         closeFileOf(this, sync, (byte) -65);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public static long lengthOf(RandomAccessStore store, byte check) throws IOException {
      if(store == null) {
         return store.getFileLength(check);
      } else {
         try {
            return store.file.length();
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vm.ah(" + ')');
         }
      }
   }

   public static void releaseFileStatic(RandomAccessStore store) throws IOException {
      try {
         if(store == null) {
            store.releaseFile();
         }

         closeFileOf(store, false, (byte) -16);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   final public void closeFileNow() throws IOException {
      closeFileOf(this, false, (byte) -48);
   }

   /**
    * Closes any store still open when it is collected, without syncing.
    */
   protected void finalize() throws Throwable {
      try {
         if(this.file != null) {
            this.closeQuietly(1023267892);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vm.finalize(" + ')');
      }
   }

   final public int readCounted(byte[] buffer, int offset, int length) throws IOException {
      int read = this.file.read(buffer, offset, length);
      if(read > 0) {
         this.positionHash += 2511952753381829317L * (long)read;
      }

      return read;
   }

   /**
    * Returns the file's actual length on disk, not the counter.
    */
   public long getLength() {
      try {
         return lengthOf(this, (byte) 54);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   final public void closeQuietly(int dummy) throws IOException {
      try {
         closeFileOf(this, false, (byte) -65);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vm.au(" + ')');
      }
   }

   public static void closeFileStatic(RandomAccessStore store, boolean sync) throws IOException {
      if(store.file != null) {
         if(sync) {
            try {
               store.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         store.file.close();
         store.file = null;
      }

   }

   final public void closeFileChecked(boolean sync) throws IOException {
      if(this.file != null) {
         if(sync) {
            try {
               this.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         this.file.close();
         this.file = null;
      }

   }

   final public int readCountedPlain(byte[] buffer, int offset, int length) throws IOException {
      int read = this.file.read(buffer, offset, length);
      if(read > 0) {
         this.positionHash += 2511952753381829317L * (long)read;
      }

      return read;
   }

   final public void closeFileSafe(boolean sync) throws IOException {
      if(this.file != null) {
         if(sync) {
            try {
               this.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         this.file.close();
         this.file = null;
      }

   }

   final public void closeFileLogged(boolean sync) throws IOException {
      if(this.file != null) {
         if(sync) {
            try {
               this.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         this.file.close();
         this.file = null;
      }

   }

   /**
    * Same steps as closeFileOf on this instance, with a checked IOException from close rethrown
    * unchecked.
    */
   final public void closeFileUnchecked(boolean sync, byte check) {
      try {
         try {
            if(this.file != null) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               if(sync) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  try {
                     this.file.getFD().sync();
                  } catch (SyncFailedException e) {
                     ;
                  }
               }

               this.file.close();
               this.file = null;
            }

         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vm.ad(" + ')');
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public static void closeFileOf(RandomAccessStore store, boolean sync, byte check) throws IOException {
      if(store == null) {
         store.closeFileUnchecked(sync, check);
      }

      try {
         if(store.file != null) {
            // Callers in this file pass negative check values; a value of 0 or more on an open
            // file throws IllegalStateException before closing.
            if(check >= 0) {
               throw new IllegalStateException();
            }

            if(sync) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               try {
                  store.file.getFD().sync();
               } catch (SyncFailedException e) {
                  ;
               }
            }

            store.file.close();
            store.file = null;
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vm.ad(" + ')');
      }
   }

   public final long getFileLength(byte check) {
      try {
         try {
            return this.file.length();
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vm.ah(" + ')');
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates as it is,
      // checked or not; the RuntimeException return type only lets callers write throw rethrow(t).
      throw (T) thrown;
   }


}
