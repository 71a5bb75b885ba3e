/*
 * Immutable list over an array plus a count, where only the first count slots are elements and
 * indexing always starts at zero.
 */
package app.media;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    /**
     * Shared empty instance with a zero-length array.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    @Override
    public final int copyInto(int offset, Object[] buffer) {
        Object[] items = this.elements;
        int size = this.count;
        // Copies count elements into buffer at offset and returns the next free slot, so offset 2
        // with 3 elements returns 5.
        System.arraycopy(items, 0, buffer, offset, size);
        return offset + size;
    }

    @Override
    public final int getLength() {
        return this.count;
    }

    @Override
    public final Object get(int index) {
        collect.Checks.checkElementIndex(index, this.count);
        Object element = this.elements[index];
        // A null slot inside the range throws NullPointerException instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int getFirstIndex() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object[] getInternalArray() {
        // Returns the array itself; count, not the array length, bounds the elements.
        return this.elements;
    }

    @Override
    public final int size() {
        return this.count;
    }

    /**
     * The array is stored as passed, without a copy.
     */
    public ImmutableArrayList(int count, Object[] elements) {
        this.elements = elements;
        this.count = count;
    }
}
