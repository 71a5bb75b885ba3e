package s

import androidx.core.util.Pools

/**
 * A fixed-capacity stack. acquire returns the most recently released instance. A nonzero a turns
 * on the duplicate-release check.
 */
public class e_2(max: Int, public val a: Int) : Pools.Pool<Any> {
    public val b: Array<Any?>
    public var c: Int = 0
    init {
        require(max > 0) { "The max pool size must be > 0" }
        this.b = arrayOfNulls(max)
    }

    override fun acquire(): Any? {
        val items = this.b
        val count = this.c
        if (count > 0) {
            val lastIndex = count - 1
            val instance = items[lastIndex]
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            items[lastIndex] = null
            this.c = lastIndex
            return instance
        } else {
            return null
        }
    }

    override fun release(instance: Any): Boolean {
        val items = b
        // Only the checking variant rejects an instance that is already pooled
        if (a != 0) {
            var inPool = false
            for (i in 0 until c) {
                if (items[i] === instance) {
                    inPool = true
                    break
                }
            }
            check(!inPool) { "Already in the pool!" }
        }
        val count = c
        var result = false
        // When the pool is full, the instance is not stored and release returns false.
        if (count < items.size) {
            items[count] = instance
            this.c = count + 1
            result = true
        }
        return result
    }
}
