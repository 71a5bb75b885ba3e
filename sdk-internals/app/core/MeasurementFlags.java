/*
 * Declares two flags, both defaulting to true, which are created once in the static initializer
 * from a single factory scoped to the measurement package URI.
 */
package app.core;

public final class MeasurementFlags implements ParameterFlags {
   public static final Flag ITEM_SCOPED_CUSTOM_PARAMETERS_CLIENT;
   public static final Flag ITEM_SCOPED_CUSTOM_PARAMETERS_SERVICE;

   static {
      // Defaults and caching are set on the factory before either flag is created from it.
      FlagFactory builder = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).withDefaults().withCaching();
      ITEM_SCOPED_CUSTOM_PARAMETERS_CLIENT = builder.createFlag("measurement.item_scoped_custom_parameters.client", true);
      ITEM_SCOPED_CUSTOM_PARAMETERS_SERVICE = builder.createFlag("measurement.item_scoped_custom_parameters.service", true);
   }
}
