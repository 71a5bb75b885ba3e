/*
 * Views the int range from start (inclusive) to end (exclusive) of a shared array as a list of
 * Integer, boxing on read and unboxing on write. Searches, equality and hashing walk that range
 * directly. set writes through to the array, so every list over the same array sees the change,
 * and subList shares the array with shifted bounds instead of copying.
 */
package app.media;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArraySubList extends AbstractList implements RandomAccess, Serializable {
    public final int[] values;
    public final int start;
    public final int end;

    @Override
    public final boolean contains(Object object) {
        // Non-Integer arguments, null included, are never contained.
        if (object instanceof Integer) {
            int target = ((Integer) object).intValue();
            int i = this.start;
            while (true) {
                if (i >= this.end) {
                    // -1 marks that the scan ran past end without a match.
                    i = -1;
                    break;
                }
                if (this.values[i] == target) {
                    break;
                }
                i++;
            }
            if (i != -1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two instances compare element by element over their own ranges, wherever those ranges
        // sit in their arrays; any other object falls back to AbstractList equality.
        if ((object instanceof IntArraySubList)) {
            IntArraySubList other = (IntArraySubList) object;
            int size = this.end - this.start;
            int size2 = other.end - other.start;
            if (size2 == size) {
                int i = 0;
                while (i < size) {
                    if (this.values[this.start + i] != other.values[other.start + i]) {
                        return false;
                    }
                    ++i;
                }
                return true;
            }
            return false;
        }
        return super.equals(object);
    }

    @Override
    public final Object get(int index) {
        collect.Checks.checkElementIndex(index, this.end - this.start);
        return this.values[this.start + index];
    }

    @Override
    public final int hashCode() {
        // Follows the List hash rule of 31 * h + element starting at 1, so it matches other lists
        // of the same Integers; [1, 2] gives (31 + 1) * 31 + 2 = 994.
        int result = 1;
        int i = this.start;
        while (i < this.end) {
            result = (result * 31) + this.values[i];
            i++;
        }
        return result;
    }

    @Override
    public final int indexOf(Object object) {
        int index = -1;
        if (object instanceof Integer) {
            int target = ((Integer) object).intValue();
            int cursor = this.start;
            int newCursor = cursor;
            while (true) {
                if (newCursor >= this.end) {
                    newCursor = -1;
                    break;
                }
                if (this.values[newCursor] == target) {
                    break;
                } else {
                    ++newCursor;
                }
            }
            // An array position becomes a list index by subtracting start; start 4 with a match at
            // 6 gives index 2.
            if (newCursor >= 0) {
                index = newCursor - this.start;
            }
        }
        return index;
    }

    @Override
    public final boolean isEmpty() {
        // Assumes start < end; subList returns the shared empty list rather than building an empty
        // instance.
        return false;
    }

    @Override
    public final int lastIndexOf(Object object) {
        int index = -1;
        if (object instanceof Integer) {
            int target = ((Integer) object).intValue();
            // Scans backward from the last element so the highest matching index is found first.
            int position = this.end - 1;
            while (true) {
                if (position < this.start) {
                    position = -1;
                    break;
                }
                if (this.values[position] == target) {
                    break;
                }
                --position;
            }
            if (position >= 0) {
                index = position - this.start;
            }
        }
        return index;
    }

    @Override
    public final Object set(int index, Object element) {
        // The cast runs before the index check, so a non-Integer throws ClassCastException even
        // for a bad index; a null passes both and fails at requireNonNull before the array is
        // written.
        Integer integer = (Integer) element;
        collect.Checks.checkElementIndex(index, this.end - this.start);
        int pos = this.start + index;
        int previous = this.values[pos];
        Objects.requireNonNull(integer);
        this.values[pos] = integer.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Indexes are relative to this list and shifted by start, so a nested sublist still
        // addresses the original array.
        collect.Checks.checkPositionIndexes(fromIndex, toIndex, this.end - this.start);
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        return new IntArraySubList(this.start + fromIndex, this.start + toIndex, this.values);
    }

    @Override
    public final String toString() {
        // Five characters per element is only a starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder((this.end - this.start) * 5);
        sb.append('[');
        int i = this.start;
        // Reads the first element before any bounds test, relying on a non-empty range.
        for (int n = this.values[i]; true; n = this.values[i]) {
            sb.append(n);
            i++;
            if (i >= this.end) {
                sb.append(']');
                return sb.toString();
            }
            sb.append(", ");
        }
    }

    /**
     * Arguments come as start, end, then array; the array is kept without a copy.
     */
    public IntArraySubList(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }
}
