/*
 * Holds separate maps for strings, numbers, booleans and objects, plus bookkeeping state. The
 * constructor sets every part to empty or off.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObjectCache implements CacheStore {

  public final DefaultParser buffer = new DefaultParser(1, 0);
  public final String[] names;

  public boolean dirty;

  public Object lastValue;

  public final HashMap objects;

  public final HashMap numbers;

  public HashMap cacheMap;

  public final HashMap booleans;

  public final HashMap strings;

  public final AtomicBoolean initialized;

  public ObjectCache() {
    this.initialized = new AtomicBoolean();
    this.cacheMap = null;
    // A load factor of 1.0 lets each map hold 16 entries before resizing, instead of 12 at the
    // default 0.75.
    this.strings = new HashMap(16, 1.0f);
    this.numbers = new HashMap(16, 1.0f);
    this.booleans = new HashMap(16, 1.0f);
    this.objects = new HashMap(16, 1.0f);
    this.lastValue = null;
    this.dirty = false;
    this.names = new String[0];
  }
}
