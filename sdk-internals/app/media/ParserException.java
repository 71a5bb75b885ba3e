/*
 * A SourceException for parse errors; the int constructor ignores its argument and passes 0.
 */
package app.media;

import java.io.IOException;

public class ParserException extends SourceException {
    public ParserException(int format) {
        super(0);
    }

    public ParserException(IOException e) {
        super(e);
    }
}
