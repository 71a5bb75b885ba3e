/*
 * Extractor that forwards every read, seek and output call to a delegate chosen at construction.
 * The int constructor wraps a single-image extractor, and the no-argument constructor wraps a
 * general image extractor as kind 2. The switches only cast the delegate for kinds 0 and 1, so
 * every branch reaches the same delegate. getFormats returns the shared empty list whatever the
 * kind, and unwrap returns this wrapper, not the delegate.
 */
package app.media;

import java.io.IOException;
import java.util.List;

public final class RoutingExtractor implements MediaExtractor {
    public final int kind;
    public final MediaExtractor delegate;

    @Override
    public final boolean readSample(MediaInput input) throws IOException {
        switch (kind) {
            case 0: return ((SingleImageExtractor) delegate).readSample(input);
            case 1: return ((SingleImageExtractor) delegate).readSample(input);
            default: return delegate.readSample(input);
        }
    }

    @Override
    public final void setOutput(MediaOutput output) {
        switch (kind) {
            case 0: ((SingleImageExtractor) delegate).setOutput(output); break;
            case 1: ((SingleImageExtractor) delegate).setOutput(output); break;
            default: delegate.setOutput(output); break;
        }
    }

    @Override
    public final MediaExtractor unwrap() {
        return this;
    }

    @Override
    public final void seek(long position, long start) {
        switch (kind) {
            case 0: ((SingleImageExtractor) delegate).seek(position, start); break;
            case 1: ((SingleImageExtractor) delegate).seek(position, start); break;
            default: delegate.seek(position, start); break;
        }
    }

    @Override
    public final int readData(MediaInput input, ReadPosition buffer) throws IOException {
        switch (kind) {
            case 0: return ((SingleImageExtractor) delegate).readData(input, buffer);
            case 1: return ((SingleImageExtractor) delegate).readData(input, buffer);
            default: return delegate.readData(input, buffer);
        }
    }

    @Override
    public final List getFormats() {
        switch (kind) {
            case 0: {
                ListCursor registry = ImmutableListBase.EMPTY_CURSOR;
                return ImmutableArrayList.EMPTY;
            }
            case 1: {
                ListCursor registry = ImmutableListBase.EMPTY_CURSOR;
                return ImmutableArrayList.EMPTY;
            }
            default: {
                ListCursor registry = ImmutableListBase.EMPTY_CURSOR;
                return ImmutableArrayList.EMPTY;
            }
        }
    }

    /**
     * Kind 0 and any kind besides 1 get the BMP settings, so the int constructor only ever builds
     * a single-image delegate.
     */
    public RoutingExtractor(int kind) {
        this.kind = kind;
        // Kind 1 matches the PNG signature, any other kind the BMP one.
        if (kind != 1) {
            delegate = new SingleImageExtractor("image/bmp", 16973, 2);
        } else {
            delegate = new SingleImageExtractor("image/png", 35152, 2);
        }
    }

    /**
     * Kind 2 routes each call through the plain MediaExtractor interface with no cast.
     */
    public RoutingExtractor() {
        this.kind = 2;
        this.delegate = new ImageExtractor();
    }
}
