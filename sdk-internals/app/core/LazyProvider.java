/*
 * Supplies one flag set: the constructor wraps a new DefaultFlagSet in a FixedProvider, and get
 * returns that stored value cast to FlagSet.
 */
package app.core;

import supply.FixedProvider;
import supply.ValueProvider;

public final class LazyProvider implements ValueProvider {
   public static final LazyProvider INSTANCE = new LazyProvider();
   public final FixedProvider supplier;

   public LazyProvider() {
      DefaultFlagSet flags = new DefaultFlagSet();
      this.supplier = new FixedProvider(flags);
   }

   @Override
   public final Object get() {
      return (FlagSet)this.supplier.value;
   }
}
