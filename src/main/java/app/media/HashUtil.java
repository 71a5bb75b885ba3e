/*
 * Adds a string's hashCode, or 0 for null, to the running hash and multiplies: hash 1, "a" (97)
 * and multiplier 31 give 3038.
 */
package app.media;

/** One step of the models' hashCode: folds a nullable string into the running hash. */
public final class HashUtil {

    private HashUtil() {
    }

    public static int hashString(String value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
