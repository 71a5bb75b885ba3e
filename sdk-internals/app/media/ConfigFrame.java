package app.media;

public final class ConfigFrame extends FrameBase {
    public final ParsableBuffer config;

    /**
     * Passes 0 as FrameBase's second argument and keeps the buffer by reference.
     */
    public ConfigFrame(int i, ParsableBuffer buffer) {
        super(i, 0);
        this.config = buffer;
    }
}
