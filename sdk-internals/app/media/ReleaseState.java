/*
 * Three shared named constants whose toString is the name. equals is not overridden, so states
 * compare by identity, and a new instance with the same name never equals a constant.
 */
package app.media;

public final class ReleaseState {
  public static final ReleaseState ENABLED = new ReleaseState("ENABLED");
  public static final ReleaseState DISABLED = new ReleaseState("DISABLED");
  public static final ReleaseState DESTROYED = new ReleaseState("DESTROYED");
  public final String name;

  public ReleaseState(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
