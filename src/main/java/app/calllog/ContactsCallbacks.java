package app.calllog;

/** Marks the host of the contacts list; ContactListAdapter hands it back to listeners, which cast it to the fragment. */
public interface ContactsCallbacks {
}
