/*
 * A builder whose starting message is the shared ReportMessage default instance.
 */
package app.core;

public final class DefaultMessage extends BuilderBase {

  public DefaultMessage() {
    super(ReportMessage.getDefaultInstance());
  }
}
