/*
 * Receives the text that ContactSyncHelper.sync returns; an empty string means no loader existed.
 */
package app.sync;

/** Told how a contacts sync ended. */
public interface SyncListener {
    void onSyncResult(String message);
}
