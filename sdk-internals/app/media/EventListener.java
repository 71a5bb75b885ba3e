/*
 * Callback contract receiving one event data object per notification.
 */
package app.media;

public interface EventListener {
    void onEvent(model.EventData event);
}
