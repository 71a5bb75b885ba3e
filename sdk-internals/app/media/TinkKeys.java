/*
 * Builds ChaCha20-Poly1305 registration objects at class load: a factory turning ChaChaKey into
 * AeadPrimitive, a key creator, and a key manager for the Tink type URL, created after
 * TinkSetup.check().
 */
package app.media;

public abstract class TinkKeys {
    public static final PrimitiveFactory PRIMITIVE_SET;
    public static final KeyCreator PARAMETERS;
    public static final TypeUrlKeyManager KEY_TYPE;

    static {
        KeyFunction function = new KeyFunction(7);
        PRIMITIVE_SET = new PrimitiveFactory(function, ChaChaKey.class, AeadPrimitive.class);
        PARAMETERS = new KeyCreator(5);
        TinkSetup.check();
        KEY_TYPE = new TypeUrlKeyManager("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", AeadPrimitive.class, 2);
    }
}
