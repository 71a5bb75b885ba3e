/*
 * A lookup table with one slot per EnumSupport.values(3) entry, where slot 1 holds 1 and every
 * other slot stays 0.
 */
package app.core;

public abstract class EnumIndexTable {

  public static final int[] INDEX_TABLE;

  static {
    INDEX_TABLE = new int[pool.EnumSupport.values(3).length];

    try {
      INDEX_TABLE[1] = 1;
    } catch (NoSuchFieldError e) {
      // Intentionally empty.
    }
  }
}
