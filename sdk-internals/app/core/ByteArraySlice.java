/*
 * A byte view over a window of a shared array, where index i reads bytes[offset + i] for i from 0
 * to length - 1.
 */
package app.core;

public final class ByteArraySlice extends LiteralBytes {

  public final int offset;
  public final int length;

  @Override
  public byte byteAt(int i) {
    int size = size();
    // Both operands are non-negative only when 0 <= i < size, so one sign test covers both bounds;
    // with size 4, i = 4 gives -1 | 4, which is negative and falls through to the exceptions.
    if (((size - (i + 1)) | i) >= 0) {
      return bytes[offset + i];
    }

    if (i < 0) {
      throw new ArrayIndexOutOfBoundsException(text.Strings.concat("Index < 0: ", i));
    }
    throw new ArrayIndexOutOfBoundsException(text.Strings.concatPair("Index > length: ", i, ", ", size));
  }

  @Override
  public byte internalByteAt(int i) {
    // Skips the bounds check, so callers must already hold a valid index.
    return bytes[offset + i];
  }

  @Override
  public int size() {
    return length;
  }

  @Override
  public final int offsetIntoBytes() {
    return offset;
  }

  public ByteArraySlice(byte[] bytes, int offset, int length) {
    super(bytes);
    ByteStringBase.checkRange(offset, offset + length, bytes.length);
    this.offset = offset;
    this.length = length;
  }
}
