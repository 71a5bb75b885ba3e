/*
 * Adapts any AsyncValue to this type, returning an existing ObjectWrapper unchanged and wrapping
 * anything else in ForwardingAsync.
 */
package app.media;

import app.concurrent.AsyncValue;

public abstract class ObjectWrapper extends AsyncBase {

  public static ObjectWrapper wrap(AsyncValue future) {
    return future instanceof ObjectWrapper ? (ObjectWrapper) future : new ForwardingAsync(future);
  }

}
