/*
 * One listener class serves three controls of ContactSelectionActivity, chosen by the action code
 * given at construction: code 1 opens the add-contacts dialog, and every other code finishes the
 * activity. The dialog path copies AllContactsFragment.allContacts into
 * activity.preselectedContacts and drops those whose id matches one in activity.contacts. If
 * nothing is left it shows a toast; otherwise a dialog lists the rest with select-all, OK and
 * cancel handlers. On both branches it then rebuilds the activity's selected-contacts list, its
 * empty-state view, the toolbar menu handlers and the navigation handler.
 */
package app.contacts.ui;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.R;

import app.calllog.GroupContactAdapter;
import app.calllog.SelectedContactAdapter;
import app.contacts.AllContactsFragment;
import app.ui.listeners.ClickDispatcher;
import app.model.ContactModel;
import selection.CheckedChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

// Click listener for ContactSelectionActivity actions.
public final class ContactSelectionClickListener implements View.OnClickListener {

    public final int action;
    public final ContactSelectionActivity activity;

    public ContactSelectionClickListener(ContactSelectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ContactSelectionActivity activity = this.activity;
        // Codes 0 and 2 both just finish the screen; code 2 is the one given to the toolbar
        // navigation icon below.
        switch (this.action) {
            case 0:
                closeScreen(activity, view);
                return;
            case 1:
                showAddContactsDialog(activity, view);
                return;
            default:
                closeFromNavigation(activity, view);
                return;
        }
    }

    private static final void closeScreen(ContactSelectionActivity activity, View it) {
        activity.finish();
    }

    private static final void closeFromNavigation(ContactSelectionActivity activity, View it) {
        activity.finish();
    }

    private static final void showAddContactsDialog(ContactSelectionActivity activity, View it) {
        // The activity's own list is reused, so each click discards the candidates from the
        // previous click before refilling it.
        ArrayList candidates = activity.preselectedContacts;
        candidates.clear();
        candidates.addAll(AllContactsFragment.allContacts);
        ArrayList groupContacts = activity.contacts;
        // Drop every contact that is already in the selected list
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ContactModel contactModel = (ContactModel) next;
            Iterable iterable = groupContacts;
            // When the selected list is empty, the inner scan is skipped and every contact stays a
            // candidate.
            boolean hasSelected = !(iterable instanceof Collection) || !((Collection) iterable).isEmpty();
            boolean alreadySelected = false;
            if (hasSelected) {
                Iterator selectedIterator = iterable.iterator();
                // hasNext is checked before next, so the loop ends on the first id match or when
                // the selected list runs out. Intrinsics.areEqual is null-safe, so two null ids
                // count as a match. Example: candidates with ids [1,2,3] and selected ids [2]
                // leave [1,3].
                do {
                    if (selectedIterator.hasNext()) {
                        if (Intrinsics.areEqual(((ContactModel) selectedIterator.next()).id, contactModel.id)) {
                            alreadySelected = true;
                            break;
                        }
                    }
                } while (selectedIterator.hasNext());
            }
            if (alreadySelected) {
                iterator.remove();
            }
        }
        // Reached when every contact is already selected, or when allContacts is empty.
        if (candidates.size() == 0) {
            Toast.makeText(activity, "Already added all contacts", Toast.LENGTH_SHORT).show();
        } else {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog1);
            // Feature 1 is Window.FEATURE_NO_TITLE, and flag 2 on the window is FLAG_DIM_BEHIND.
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dialog_group_contacts);
            Window window = dialog.getWindow();
            window.addFlags(2);
            Window dialogWindow = dialog.getWindow();
            // Sizes the dialog from the visible display frame: a 1080x2200 frame gives a 972x1760
            // dialog.
            dialogWindow.setLayout((int) (rect.width() * 0.9d), (int) (rect.height() * 0.8d));
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rcv_dialog_group_contact);
            TextView noContactsText = (TextView) dialog.findViewById(R.id.tv_no_contacts);
            MaterialCheckBox selectAllBox = (MaterialCheckBox) dialog.findViewById(R.id.mat_cb_select_all);
            Iterator remainingIterator = candidates.iterator();
            while (remainingIterator.hasNext()) {
                Object next = remainingIterator.next();
                ContactModel contactModel = (ContactModel) next;
                Iterable iterable = groupContacts;
                boolean hasSelected = !(iterable instanceof Collection) || !((Collection) iterable).isEmpty();
                boolean alreadySelected = false;
                if (hasSelected) {
                    Iterator selectedIterator = iterable.iterator();
                    do {
                        if (selectedIterator.hasNext()) {
                            if (Intrinsics.areEqual(((ContactModel) selectedIterator.next()).id, contactModel.id)) {
                                alreadySelected = true;
                                break;
                            }
                        }
                    } while (selectedIterator.hasNext());
                }
                if (alreadySelected) {
                    remainingIterator.remove();
                }
            }
            if (candidates.size() == 0) {
                noContactsText.setVisibility(View.VISIBLE);
            } else {
                noContactsText.setVisibility(View.GONE);
                // Replaces any earlier activity.groupAdapter; the adapter gets the candidates, the
                // current selection list and the activity.
                activity.groupAdapter = new GroupContactAdapter(activity, candidates, groupContacts, activity);
                recyclerView.setAdapter(activity.groupAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            selectAllBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 1));
            ((TextView) dialog.findViewById(R.id.tv_ok)).setOnClickListener(new ActionClickListener(activity, 2, dialog));
            ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new ClickDispatcher(5, dialog));
            dialog.show();
        }
        // Runs whether or not the dialog opened, and creates a new SelectedContactAdapter over
        // activity.contacts on every click.
        activity.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        activity.contactAdapter = new SelectedContactAdapter(activity, groupContacts, activity);
        activity.getRecyclerView().setAdapter(activity.contactAdapter);
        // The empty-state layout is shown only when no contact is selected.
        if (groupContacts.size() == 0) {
            activity.getNoContactsLayout().setVisibility(View.VISIBLE);
        } else {
            activity.getNoContactsLayout().setVisibility(View.GONE);
        }
        Menu menu = activity.getGroupToolbar().getMenu();
        // These items only consume the click; see NoOpMenuItemClickListener.
        menu.findItem(R.id.menu_ringtone).setOnMenuItemClickListener(new NoOpMenuItemClickListener(0));
        menu.findItem(R.id.menu_sms).setOnMenuItemClickListener(new NoOpMenuItemClickListener(1));
        menu.findItem(R.id.menu_email).setOnMenuItemClickListener(new NoOpMenuItemClickListener(2));
        activity.getGroupToolbar().setNavigationOnClickListener(new ContactSelectionClickListener(activity, 2));
    }
}
