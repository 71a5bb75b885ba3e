/*
 * Plain mutable holder for an owner name, a flags byte and a dmaOwner value, which
 * FileSpecDefaults fills and checks.
 */
package app.core;

public final class FileSpecBuilder {
  public String fileOwnerPackageAndName;
  public byte flags;
  public int dmaOwner;
}
