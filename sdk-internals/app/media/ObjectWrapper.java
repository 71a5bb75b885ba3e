package app.media;

import app.concurrent.AsyncValue;

public abstract class ObjectWrapper extends AsyncBase {

  /**
   * An existing wrapper is returned as is, so wrapping twice never nests forwarders.
   */
  public static ObjectWrapper wrap(AsyncValue obj) {
    return obj instanceof ObjectWrapper ? (ObjectWrapper) obj : new ForwardingAsync(obj);
  }

}
