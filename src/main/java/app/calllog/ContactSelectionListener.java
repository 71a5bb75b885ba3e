package app.calllog;

/** Marks the host of the dialer's matching-contacts list (ContactAdapter). */
public interface ContactSelectionListener {
}
