/*
 * A static field, so the flag lasts only as long as the process.
 */
package state;

/** A one-shot request for the main screen to open on its contacts tab. */
public final class TabState {

    public static boolean openContactsTab;

    private TabState() {
    }
}
