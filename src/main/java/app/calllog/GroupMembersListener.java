package app.calllog;

/** Marks the host of the group-members list; SelectedContactAdapter's listeners cast it back to the activity. */
public interface GroupMembersListener {
}
