/*
 * Keeps up to max released objects in an array used as a stack, so callers can reuse them instead
 * of creating new ones. acquire pops from the top and release pushes onto it. Both go through
 * poolSize, which always counts the filled slots from index 0.
 */
package s

import androidx.core.util.Pools

/**
 * A fixed-capacity stack. acquire returns the most recently released instance. A nonzero
 * checkDuplicates turns on the duplicate-release check.
 */
public class SimplePool(max: Int, public val checkDuplicates: Int) : Pools.Pool<Any> {
    /**
     * Slots 0 to poolSize - 1 hold pooled objects, and every slot at or above poolSize is null.
     */
    public val pool: Array<Any?>
    public var poolSize: Int = 0
    init {
        // A max of zero or below throws IllegalArgumentException before the array exists.
        require(max > 0) { "The max pool size must be > 0" }
        this.pool = arrayOfNulls(max)
    }

    override fun acquire(): Any? {
        val items = this.pool
        val count = this.poolSize
        if (count > 0) {
            val lastIndex = count - 1
            // Example: with three pooled objects (poolSize 3), this takes slot 2 and leaves
            // poolSize at 2.
            val instance = items[lastIndex]
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            items[lastIndex] = null
            this.poolSize = lastIndex
            return instance
        } else {
            // An empty pool gives null, so the caller has to create a new object.
            return null
        }
    }

    override fun release(instance: Any): Boolean {
        val items = pool
        // Only the checking variant rejects an instance that is already pooled
        if (checkDuplicates != 0) {
            var inPool = false
            // The scan covers only the filled slots, one comparison per pooled object, and
            // compares references rather than equals().
            for (i in 0 until poolSize) {
                if (items[i] === instance) {
                    inPool = true
                    break
                }
            }
            // A repeated release throws IllegalStateException and leaves the pool unchanged.
            check(!inPool) { "Already in the pool!" }
        }
        val count = poolSize
        var result = false
        // When the pool is full, the instance is not stored and release returns false.
        if (count < items.size) {
            items[count] = instance
            this.poolSize = count + 1
            result = true
        }
        return result
    }
}
