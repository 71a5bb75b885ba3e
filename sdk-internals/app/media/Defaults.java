/*
 * Holds a single DefaultValue, created when the interface initializes.
 */
package app.media;

public interface Defaults {
    DefaultValue DEFAULT_INSTANCE = new DefaultValue();
}
