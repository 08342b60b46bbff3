/*
 * Moves a node within a NodeCollection: it unlinks the node, reinitialises it with the new and
 * previous names, then links it back.
 */
package unnamed;

public class SpriteWriter {

   public static void writeEntry(NodeCollection collection, Node2 node, DisplayName name, DisplayName previousName) {
      if(collection == null) {
         collection.bind(name, name);
      } else {
         collection.unlinkNode(node, (byte) 69);
         node.initialize(name, previousName, 1954958256);
         collection.linkMaps(node, (short) 5777);
      }
   }

   SpriteWriter() throws Throwable {
      throw new Error();
   }
}
