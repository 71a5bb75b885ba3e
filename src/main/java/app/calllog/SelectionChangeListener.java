package app.calllog;

/** Marks the host of the add-members dialog; GroupContactAdapter's check listener casts it back to the activity. */
public interface SelectionChangeListener {
}
