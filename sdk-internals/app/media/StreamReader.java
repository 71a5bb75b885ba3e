/*
 * Turns a response stream into an already completed future, with behaviour chosen by mode. Modes 0
 * and 1 wrap the unread stream in a ResponseParser for the held AdResponse. Any other mode reads
 * the whole stream as UTF-8 into the response body and returns that same response object.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.core.FutureUtil;
import concurrent.ObservableFuture;

public final class StreamReader implements AsyncTransform {

    public final int mode;
    public final AdResponse source;

    public StreamReader(AdResponse source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final ObservableFuture readStream(Object input) throws IOException {
        switch (mode) {
            case 0: {
                InputStream stream = (InputStream) input;
                return FutureUtil.immediate(new ResponseParser(source, stream));
            }
            case 1: {
                InputStream stream = (InputStream) input;
                return FutureUtil.immediate(new ResponseParser(source, stream));
            }
            default: {
                InputStream inputStream = (InputStream) input;
                // The stream is read to its end before returning, so a read failure surfaces as an
                // IOException from this call and not through the future.
                this.source.body = new String(StreamBytes.readAll(inputStream), StandardCharsets.UTF_8);
                return FutureUtil.immediate(this.source);
            }
        }
    }
}
