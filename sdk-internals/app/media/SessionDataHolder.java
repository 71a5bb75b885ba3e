/*
 * Builds ValueMap or SourceMap objects over the inherited entries. The entries must be a
 * LinkedHashMap at run time, or the cast fails.
 */
package app.media;

import java.util.LinkedHashMap;

public final class SessionDataHolder extends MapRegistry {
  public SessionDataHolder() {
    super(1);
  }

  public ValueMap buildValueMap() {
    return new ValueMap((LinkedHashMap) entries);
  }

  public SourceMap buildSourceMap() {
    return new SourceMap((LinkedHashMap) entries);
  }

  public SessionDataHolder(MapSeed seed) {
    super(seed);
  }
}
