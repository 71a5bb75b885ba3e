/*
 * Singleton supplier returning the FlagSetImpl held by its InstanceHolder, typed as FlagSet.
 */
package app.core;

public final class ServiceProvider implements supply.ValueSupplier {

  public final supply.InstanceHolder provider = new supply.InstanceHolder(new FlagSetImpl());

  public static final ServiceProvider INSTANCE = new ServiceProvider();

  @Override
  public final Object get() {
    return (FlagSet) provider.instance;
  }
}
