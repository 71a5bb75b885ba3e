/*
 * Value object for AES-EAX settings: key size, IV size in bytes and prefix variant, with a tag
 * size fixed at 16 bytes.
 */
package app.media;

import java.util.Objects;

public final class AesEaxParameters extends AeadSettings {
  public final int keySize;
  public final int ivSize;
  public final EaxVariant variant;

  public AesEaxParameters(int keySize, int ivSizeBytes, EaxVariant variant) {
    this.keySize = keySize;
    this.ivSize = ivSizeBytes;
    this.variant = variant;
  }

  @Override
  public final boolean hasIdRequirement() {
    // Every variant except NO_PREFIX needs a key id.
    return variant != EaxVariant.NO_PREFIX;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AesEaxParameters)) {
      return false;
    }
    AesEaxParameters other = (AesEaxParameters) o;
    return other.keySize == this.keySize
        && other.ivSize == this.ivSize
        && other.variant == this.variant;
  }

  @Override
  public final int hashCode() {
    // The fixed tag size 16 is hashed as a constant, so equal objects still hash alike while
    // equals compares only the three fields.
    return Objects.hash(AesEaxParameters.class, Integer.valueOf(this.keySize), this.ivSize, 16, this.variant);
  }

  @Override
  public final String toString() {
      return "AesEax Parameters (variant: " + variant + ", " + ivSize + "-byte IV, 16-byte tag, and "
          + keySize + "-byte key)";
  }
}
