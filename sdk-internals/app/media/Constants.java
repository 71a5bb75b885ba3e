/*
 * Declares DEFAULT, which is assigned 0 in a static initializer that also looks up UTF-8.
 */
package app.media;

import java.nio.charset.Charset;

public abstract class Constants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Charset.forName("UTF-8");
    }
}
