/*
 * A Callable that creates a fresh ApiObject on every call.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ObjectCallable implements Callable {
  @Override
  public final Object call() {
    return new ApiObject();
  }
}
