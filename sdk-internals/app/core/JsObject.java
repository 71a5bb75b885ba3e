/*
 * A script object backed by a map from property name to value. Absent names read as undefined, and
 * storing null deletes a name. Conversions follow JavaScript object rules: NaN, true and "[object
 * Object]". Equality and hash come from the property map, and copy duplicates plain values while
 * sharing nested property holders.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import script.Scope;

public class JsObject implements PropertyHolder, JsValue {

  public final HashMap properties;

  public JsObject() {
    this.properties = new HashMap();
  }

  @Override
  public final boolean hasProperty(String name) {
    return properties.containsKey(name);
  }

  @Override
  public final void putProperty(String name, JsValue value) {
    // Null is never stored through this method, so a name that is present has a value.
    if (value == null) {
      properties.remove(name);
    } else {
      properties.put(name, value);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof JsObject)) {
      return false;
    }
    JsObject o = (JsObject) obj;
    return properties.equals(o.properties);
  }

  @Override
  public final JsValue copy() {
    JsObject object = new JsObject();
    for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
      JsValue value;
      HashMap hashMap = object.properties;
      // Values that are themselves property holders are shared by reference and only the others
      // are copied, so a copy still sees changes made to nested objects.
      if (entry.getValue() instanceof PropertyHolder) {
        value = (JsValue) entry.getValue();
      } else {
        value = ((JsValue) entry.getValue()).copy();
      }
      hashMap.put((String) entry.getKey(), value);
    }
    return object;
  }

  @Override
  public final String asString() {
    return "[object Object]";
  }

  @Override
  public final int hashCode() {
    return properties.hashCode();
  }

  @Override
  public final Double asNumber() {
    return Double.NaN;
  }

  @Override
  public final Iterator keyIterator() {
    return new KeyIterator(properties.keySet().iterator());
  }

  @Override
  public final Boolean asBoolean() {
    return Boolean.TRUE;
  }

  @Override
  public final JsValue getProperty(String name) {
    HashMap hashMap = properties;
    // Missing names yield the shared UNDEFINED value rather than null.
    return hashMap.containsKey(name) ? (JsValue) hashMap.get(name) : JsValue.UNDEFINED;
  }

  @Override
  public JsValue invoke(String methodName, Scope scope, ArrayList arrayList) {
    // A call to toString is answered here with this object's own brace text; every other name goes
    // to the shared object-method handler.
    if ("toString".equals(methodName)) {
      return new JsString(toString());
    }
    return ScriptUtil.invokeObjectMethod(this, new JsString(methodName), scope, arrayList);
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    HashMap hashMap = properties;
    // An empty map skips the loop and yields {}.
    if (!hashMap.isEmpty()) {
      for (Object key : hashMap.keySet()) {
        String str = (String) key;
        sb.append(String.format("", str, hashMap.get(str)));
      }
      int lastIndexOf = sb.lastIndexOf(",");
      sb.deleteCharAt(lastIndexOf);
    }
    sb.append("}");
    return sb.toString();
  }
}
