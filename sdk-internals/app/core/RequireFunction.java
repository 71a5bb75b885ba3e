/*
 * Implements the script require(name) function. It evaluates its one argument to a name and
 * returns the API built by the registry's factory for that name, or undefined if no factory is
 * registered. Function results are cached per instance.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiRegistry;
import app.media.StringUtil;
import script.Scope;

public final class RequireFunction extends JsFunction {

  public final HashMap apiCache = new HashMap();

  public final ApiRegistry apiFactories;

  public RequireFunction(ApiRegistry apiFactories) {
    super("require");
    this.apiFactories = apiFactories;
  }

  @Override
  public final JsValue apply(Scope scope, List list) {
    ScriptUtil.checkArgCount("require", 1, list);
    JsValue nameValue = scope.evaluate((JsValue) list.get(0));
    String name = nameValue.asString();
    HashMap cache = apiCache;
    if (cache.containsKey(name)) {
      return (JsValue) cache.get(name);
    }

    // Look to the APIs that are provided by the factories.
    HashMap map = apiFactories.factories;

    JsValue api;
    if (map.containsKey(name)) {
      Callable callable = (Callable) map.get(name);
      try {
        api = (JsValue) callable.call();
      } catch (Exception e) {
        // Any exception from a factory becomes an IllegalStateException naming the API.
        throw new IllegalStateException(StringUtil.concat("Failed to create API implementation: ", name));
      }
    } else {
      api = JsValue.UNDEFINED;
    }

    // Only functions are cached; any other result, including undefined, is looked up again on
    // every call.
    if (api instanceof JsFunction) {
      cache.put(name, (JsFunction) api);
    }

    return api;
  }
}
