/*
 * Singleton supplying the FlagGroupImpl held by its InstanceHolder; checkInstance fetches that
 * value and throws NullPointerException if it is null.
 */
package app.core;

public final class ServiceHolder implements supply.ValueSupplier {

  public final supply.InstanceHolder provider = new supply.InstanceHolder(new FlagGroupImpl());

  public static final ServiceHolder INSTANCE = new ServiceHolder();

  public static void checkInstance() {
    ((FlagGroup) INSTANCE.get()).getClass();
  }

  @Override
  public final Object get() {
    return (FlagGroup) provider.instance;
  }
}
