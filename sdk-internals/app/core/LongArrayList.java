/*
 * A growable list of primitive longs that boxes values only at the List interface. Each mutator
 * calls ensureMutable first. Arrays grow by half plus one, and bulk appends from another
 * LongArrayList copy arrays directly. Equality and hashing look only at the first size slots.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends MutableListBase implements ProfileOptions, PrimitiveList, RandomAccess {

  public static final LongArrayList EMPTY;

  static {
    // Built with isMutable false and a zero-length array.
    LongArrayList emptyList = new LongArrayList(new long[0], 0, false);
    EMPTY = emptyList;
  }

  public long[] elements;

  /**
   * Count of live elements; slots from size up to elements.length are spare capacity.
   */
  public int size;

  public LongArrayList(long[] elements, int size, boolean isMutable) {
    super(isMutable);
    this.elements = elements;
    this.size = size;
  }

  @Override
  public MessageList copyWithCapacity(int capacity) {
    // A capacity below size would cut off live elements, so it is refused; the copy is always
    // mutable.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new LongArrayList(Arrays.copyOf(elements, capacity), size, true);
  }

  @Override
  public void add(int index, Object element) {
    long longElement = ((Long) element).longValue();
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(text.Strings.concatPair("Index:", index, ", Size:", size));
    }
    // With spare room, the tail from index shifts right by one in place. Otherwise a new array of
    // size * 3 / 2 + 1 is built, with the head and tail copied around the gap; e.g. size 4 grows
    // to 7.
    if (size < elements.length) {
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      long[] temp = new long[size * 3 / 2 + 1];
      System.arraycopy(elements, 0, temp, 0, index);
      System.arraycopy(elements, index, temp, index + 1, size - index);
      elements = temp;
    }
    elements[index] = longElement;
    size++;
    modCount++;
  }

  @Override
  public boolean addAll(Collection collection) {
    ensureMutable();
    Charset charset = ProtoUtil.CHARSET;
    collection.getClass(); // nullcheck
    if (!(collection instanceof LongArrayList)) {
      return super.addAll(collection);
    }
    LongArrayList list = (LongArrayList) collection;
    int otherSize = list.size;
    if (otherSize == 0) {
      return false;
    }
    int mSize = size;
    // Guards the int addition below, throwing instead of letting the sum wrap negative past
    // Integer.MAX_VALUE.
    if (Integer.MAX_VALUE - mSize < otherSize) {
      throw new OutOfMemoryError();
    }
    int newSize = mSize + otherSize;
    // Grows to exactly newSize here, not by the usual 1.5x factor.
    if (newSize > elements.length) {
      elements = Arrays.copyOf(elements, newSize);
    }
    System.arraycopy(list.elements, 0, elements, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) != -1;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LongArrayList)) {
      return super.equals(o);
    }

    LongArrayList other = (LongArrayList) o;
    // Spare capacity is ignored; only the first size slots are compared.
    if (size != other.size) {
      return false;
    }

    long[] arr = other.elements;
    for (int i = 0; i < size; i++) {
      if (elements[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public Object get(int index) {
    return longAt(index);
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Follows the 31 * result + element hash pattern of List.hashCode.
      result = 31 * result + ProtoUtil.hashLong(elements[i]);
    }
    return result;
  }

  public void addLong(long element) {
    ensureMutable();

    // When the array is full, capacity becomes size * 3 / 2 + 1, so an empty list grows to 1 and a
    // list of 10 grows to 16.
    if (size == elements.length) {
      long[] temp = new long[size * 3 / 2 + 1];
      System.arraycopy(elements, 0, temp, 0, size);
      elements = temp;
    }

    elements[size++] = element;
  }

  @Override
  public int indexOf(Object o) {
    // Anything that is not a Long, including an Integer of equal value, is never found.
    if (!(o instanceof Long)) {
      return -1;
    }

    long element = (long) o;
    int n = size;
    for (int i = 0; i < n; i++) {
      if (elements[i] == element) {
        return i;
      }
    }
    return -1;
  }

  public long longAt(int index) {
    checkIndex(index);
    return elements[index];
  }

  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(text.Strings.concatPair("Index:", index, ", Size:", size));
    }
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    long value = elements[index];
    // Removing the last element needs no shift; otherwise the tail moves left by one.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();

    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    // Moves everything from toIndex onward down to fromIndex; e.g. size 6 with range 1 to 3 copies
    // three elements down and leaves size 4.
    System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public Object set(int index, Object element) {
    // Unboxing comes before the mutability and index checks, so a null element throws
    // NullPointerException first.
    long longElement = ((Long) element).longValue();
    ensureMutable();
    checkIndex(index);
    long previousValue = elements[index];
    elements[index] = longElement;
    return previousValue;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean add(Object element) {
    addLong((Long) element);
    return true;
  }
}
