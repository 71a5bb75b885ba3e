/*
 * Registers six consent-related boolean flags for the measurement package, with defaults and no
 * overrides. Only the app start, params and pfo flags are kept in static fields; the other three
 * are registered for their defaults alone.
 */
package app.core;

public final class ConsentFlags implements ConsentFlagsApi {

  public static final FlagValue APP_START_FIX;
  public static final FlagValue PARAMS_ON_FX;
  public static final FlagValue PFO_ON_FX;

  static {
    FlagFactory d = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).withDefaults().withoutOverrides();

    d.booleanFlag("measurement.client.ad_id_consent_fix", true);
    d.booleanFlag("measurement.service.consent.aiid_reset_fix", false);
    d.booleanFlag("measurement.service.consent.aiid_reset_fix2", true);
    APP_START_FIX = d.booleanFlag("measurement.service.consent.app_start_fix", true);
    PARAMS_ON_FX = d.booleanFlag("measurement.service.consent.params_on_fx", true);
    PFO_ON_FX = d.booleanFlag("measurement.service.consent.pfo_on_fx", true);
  }
}
