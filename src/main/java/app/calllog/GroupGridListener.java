package app.calllog;

/** Marks the host of the groups grid; GroupGridAdapter's listeners cast it back to the activity. */
public interface GroupGridListener {
}
