/*
 * Turns a map of string keys and values into a URL query string. Each key and value is URL-encoded
 * as UTF-8, pairs are joined by & and the result is prefixed with ?, or is the empty string for an
 * empty map. The body, header, footer and getBytesFor views all return the UTF-8 bytes of that
 * same string, while every ContentEncoding accessor returns null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class QueryParams implements Payload2 {
   static final int MAX_PARAMS = 250;
   /**
    * Held by reference as passed to the constructor, so parameter order follows the map's own
    * iteration order.
    */
   final Map params;

   @Override
   public ContentEncoding getSlot(int index) {
      try {
         return null;
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tp.ab(" + ')');
      }
   }

   @Override
   public byte[] getBytesFor(int check) throws UnsupportedEncodingException {
      try {
         return this.buildQuery(145784259).getBytes("UTF-8");
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tp.ay(" + ')');
      }
   }

   public String toQueryString() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();

      Map.Entry entry;
      // The loop's update clause appends key=value& after each entry is fetched, so every pair,
      // including the last, ends with &.
      for(Iterator iterator = this.params.entrySet().iterator(); iterator.hasNext(); builder.append(URLEncoder.encode((String)entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode((String)entry.getValue(), "UTF-8")).append("&")) {
         entry = (Map.Entry)iterator.next();
      }

      if(builder.length() == 0) {
         return "";
      } else {
         // Drops the final & and then prepends ?, so a map {a=1, b=x y} gives ?a=1&b=x+y.
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }

   /**
    * Builds the same string as toQueryString, with a guard on check added.
    */
   public String buildQuery(int check) throws UnsupportedEncodingException {
      try {
         StringBuilder builder = new StringBuilder();

         Map.Entry entry;
         for(Iterator iterator = this.params.entrySet().iterator(); iterator.hasNext(); builder.append(URLEncoder.encode((String)entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode((String)entry.getValue(), "UTF-8")).append("&")) {
            // Throws for check at or below -1796948016; every caller in this class passes a larger
            // value, so the loop runs normally.
            if(check <= -1796948016) {
               throw new IllegalStateException();
            }

            entry = (Map.Entry)iterator.next();
         }

         if(builder.length() == 0) {
            if(check <= -1796948016) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
         }
      } catch (RuntimeException exception) {
         throw ClientScript.wrapException(exception, "tp.af(" + ')');
      }
   }

   @Override
   public ContentEncoding getPrimary() {
      return null;
   }

   @Override
   public ContentEncoding getSecondary() {
      return null;
   }

   @Override
   public byte[] getHeaderBytes() throws UnsupportedEncodingException {
      return this.buildQuery(-1626230981).getBytes("UTF-8");
   }

   @Override
   public byte[] getFooterBytes() throws UnsupportedEncodingException {
      return this.buildQuery(-300001558).getBytes("UTF-8");
   }

   @Override
   public byte[] getBodyBytes() throws UnsupportedEncodingException {
      return this.buildQuery(-234203328).getBytes("UTF-8");
   }

   public QueryParams(Map params) {
      this.params = params;
   }
}
