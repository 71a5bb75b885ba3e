/*
 * Runs one ad unit exposure change on the client's measurement service. Action 0 begins exposure
 * of the ad unit, and any other action ends it. Both calls are stamped with the inherited
 * timestamp.
 */
package app.core;

public final class AdUnitExposureTask extends ClientTask {

  public final String adUnitId;
  public final MeasurementClient enclosingClass;
  public final int action;

  public AdUnitExposureTask(MeasurementClient client, String str, int action) {
    super(client, true);
    this.action = action;
    this.enclosingClass = client;
    this.adUnitId = str;
  }

  @Override
  public final void execute() {
    switch (action)
    {
      case 0:
      {
        MeasurementService event = enclosingClass.service;
        // Fails fast if the client has no service, before either call is made.
        checks.Checks.notNull(event);
        event.beginAdUnitExposure(adUnitId, timestamp);
        return;
      }
      default:
      {
        MeasurementService event = enclosingClass.service;
        checks.Checks.notNull(event);
        event.endAdUnitExposure(adUnitId, timestamp);
      }
    }
  }
}
