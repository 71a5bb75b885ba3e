/*
 * Registers audience-related boolean flags under the measurement package string. The factory
 * applies defaults and ignores overrides. Three of the flags are kept in static fields for callers
 * to read.
 */
package app.core;

public final class AudienceFlags implements AudienceFlagsApi {

  public static final FlagValue REFRESH_EVENT_COUNT_TIMESTAMP;
  public static final FlagValue BUNDLE_END_TIMESTAMP_NON_SEQUENCE;
  public static final FlagValue BUNDLE_TIMESTAMP_EVENT_COUNT;

  static {
    FlagFactory d = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).withDefaults().withoutOverrides();

    // Registered for its default value only; the returned flag is not kept.
    d.booleanFlag("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
    REFRESH_EVENT_COUNT_TIMESTAMP = d.booleanFlag(
            "measurement.audience.refresh_event_count_filters_timestamp", false);
    BUNDLE_END_TIMESTAMP_NON_SEQUENCE = d.booleanFlag(
            "measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
    BUNDLE_TIMESTAMP_EVENT_COUNT = d.booleanFlag(
            "measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
  }
}
