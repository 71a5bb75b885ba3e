/*
 * Returns a value chosen by type: 0 gives a media3 video frame processor factory built by
 * reflection, 1 and 2 give -1, 3 throws, 4 gives a new ValueBox, and any other type gives a random
 * token.
 */
package app.media;

import android.util.Base64;

import java.util.Objects;

public final class ValueSupplier implements ValueProvider {
    public final int type;

    public ValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                int i = FrameProcessors.flags;
                Object factory;
                try {
                    // Reflection failures, including a missing class, surface as
                    // IllegalStateException.
                    Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = cls.getConstructor().newInstance();
                    factory = cls.getMethod("build").invoke(builder);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                Objects.requireNonNull(factory);
                try {
                    return (FrameProcessorFactory) factory;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            case 1:
                return -1;
            case 2:
                return -1;
            case 3:
                throw new IllegalStateException();
            case 4:
                return new ValueBox();
            default:
                // 12 random bytes encode to 16 Base64 characters; flags 10 combine URL_SAFE and
                // NO_WRAP, so the token has no line break.
                byte[] bytes = new byte[12];
                Randoms.RANDOM.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
        }
    }
}
