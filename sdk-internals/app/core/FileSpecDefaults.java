/*
 * Builds a default file spec when the class loads and checks that it is complete. If it is not, it
 * throws IllegalStateException naming each missing property.
 */
package app.core;

public abstract class FileSpecDefaults {

  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    FileSpecBuilder builder = new FileSpecBuilder();
    builder.fileOwnerPackageAndName = "";
    // Sets bits 1 and 2, so flags becomes 3, the value the check below requires.
    byte flags = builder.flags = (byte) ((byte) (builder.flags | 1) | 2);
    builder.dmaOwner = 1;
    if (flags != 3) {
      StringBuilder missing = new StringBuilder();
      // Each test appends one property name, so the message lists every gap, e.g. "Missing
      // required properties: skipChecks".
      if (builder.fileOwnerPackageAndName == null) {
        missing.append(" fileOwner");
      }
      if ((1 & builder.flags) == 0) {
        missing.append(" hasDifferentDmaOwner");
      }
      if ((builder.flags & 2) == 0) {
        missing.append(" skipChecks");
      }
      if (builder.dmaOwner == 0) {
        missing.append(" filePurpose");
      }
      throw new IllegalStateException("Missing required properties:".concat(String.valueOf(missing)));
    }
  }
}
