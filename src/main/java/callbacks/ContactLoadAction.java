/*
 * One object serves as both a search-close listener and an activity-result callback, and host is
 * cast to MainActivity or ContactViewActivity by whichever method runs. onClose passes an empty
 * query to a new SearchQueryListener and returns false, so the SearchView still clears and
 * collapses itself. onActivityResult reloads the contact details only for RESULT_OK.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;

import app.contacts.ui.SearchQueryListener;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;

/**
 * Brings a list back to its full content: kind 17 when the main screen's search closes, kind 16
 * when a screen opened from the contact details returns.
 */
public final class ContactLoadAction implements SearchView.OnCloseListener, ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final Object host;

    public ContactLoadAction(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public boolean onClose() {
        new SearchQueryListener((MainActivity) host).onQueryTextChange("");
        return false;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == ContactViewActivity.RESULT_OK) {
            ((ContactViewActivity) host).loadContactDetails();
        }
    }
}
