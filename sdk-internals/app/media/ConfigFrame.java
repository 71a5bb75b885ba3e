/*
 * Holds a config buffer in a frame built with the given type and zero.
 */
package app.media;

public final class ConfigFrame extends FrameBase {
    public final ParsableBuffer config;

    public ConfigFrame(int type, ParsableBuffer buffer) {
        super(type, 0);
        this.config = buffer;
    }
}
