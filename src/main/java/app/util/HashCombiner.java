/*
 * Adds an int, which hashes to itself, then multiplies: hash 1, value 5 and multiplier 31 give
 * 186.
 */
package app.util;

/** One step of the models' hashCode: folds an int into the running hash. */
public final class HashCombiner {

    private HashCombiner() {
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
