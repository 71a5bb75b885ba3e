/*
 * Builder for an EventLog message; it makes the instance mutable before appending each built
 * LogEvent.
 */
package app.media;

public final class EventBuilder extends MessageBuilder {
    public EventBuilder() {
        super(EventLog.getDefaultInstance());
    }

    public final void addEvent(LogEventBuilder eventBuilder) {
        ensureMutable();
        EventLog.addEvent((EventLog) this.instance, (LogEvent) eventBuilder.build());
    }
}
