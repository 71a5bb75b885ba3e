package app.core;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The script null value. It converts to 0, false and "null", has no keys and no methods, and all
 * instances compare equal.
 */
public final class NullValue implements JsValue {

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return obj instanceof NullValue;
  }

  @Override
  public final int hashCode() {
    // A constant hash matches equals, which treats every NullValue as equal.
    return 1;
  }

  @Override
  public final Double asNumber() {
    return 0.0;
  }

  @Override
  public final JsValue copy() {
    // Returns the shared NULL constant rather than a new object.
    return JsValue.NULL;
  }

  @Override
  public final Iterator keyIterator() {
    return null;
  }

  @Override
  public final Boolean asBoolean() {
    return Boolean.FALSE;
  }

  @Override
  public final String asString() {
    return "null";
  }

  @Override
  public final JsValue invoke(String methodName, script.Scope scope, ArrayList arrayList) {
    // Any method call on null fails, e.g. with "null has no function toString".
    throw new IllegalStateException(String.format("%s has no function %s", "null", methodName));
  }
}
