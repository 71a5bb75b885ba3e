/*
 * Holds an Unsafe handle, passed to UnsafeAccess, together with a fixed int offset.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeReader extends UnsafeAccess {
   public final int offset;

   public UnsafeReader(Unsafe unsafe, int offset) {
      super(unsafe);
      this.offset = offset;
   }
}
