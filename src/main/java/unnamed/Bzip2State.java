/*
 * Bundles package-private counters, buffers and lookup tables that other code in the package reads
 * and writes directly, with no methods of its own to drive them. The constructor fixes the size
 * constants and allocates every array field except blockData and outputBytes, which start null. A
 * static helper also builds an image tag from an id.
 */
package unnamed;

public final class Bzip2State {

   int nInUse;
   int origPtr;
   final int alphaSize;
   final int groupCount;
   byte[] outBuffer;
   final int maxBlockSize;
   byte[] blockData;
   int blockLength;
   int blockIndex;
   byte[] outputBytes;
   int[][] groupLimit;
   final int bitmapRangeCount;
   final int groupSize;
   byte lastByte;
   int bitBuffer;
   int bitCount;
   int inputPos;
   int tPos;
   int selectorCount;
   final int bufferSize = 4096;
   int tableCount;
   int[] charCounts;
   int runLength;
   int[] cumulativeCounts;
   int currentChar;
   boolean[] inUseBytes;
   boolean[] inUseRanges;
   byte[] seqToUnseq;
   int blockCrc;
   int[] groupCounts;
   byte[] selectorsMtf;
   final static int SELECTOR_LIMIT = 1536;
   byte[] blockTable;
   byte[][] codeLengths;
   int[][] codes;
   int[][] permutation;
   int currentGroup;
   int[] groupBaseCount;
   int groupIndex;


   /**
    * Builds the tag by concatenation, e.g. id 5 gives <img=5>; dummy is ignored and a runtime
    * failure is rethrown through ClientScript.wrapException.
    */
   static String imageTag(int imageId, int dummy) {
      try {
         return "<img=" + imageId + ">";
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "vl.ab(" + ')');
      }
   }

   Bzip2State() {
      this.bitmapRangeCount = 16;
      this.alphaSize = 258;
      this.groupCount = 6;
      this.groupSize = 50;
      this.maxBlockSize = 18002;
      this.currentGroup = 0;
      this.groupIndex = 0;
      this.charCounts = new int[256];
      this.cumulativeCounts = new int[257];
      this.inUseBytes = new boolean[256];
      this.inUseRanges = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.outBuffer = new byte[4096];
      this.groupCounts = new int[16];
      this.selectorsMtf = new byte['\u4652'];
      this.blockTable = new byte['\u4652'];
      // Each of the four 6-by-258 tables has groupCount rows of alphaSize entries.
      this.codeLengths = new byte[6][258];
      this.codes = new int[6][258];
      this.permutation = new int[6][258];
      this.groupLimit = new int[6][258];
      this.groupBaseCount = new int[6];
   }


}
