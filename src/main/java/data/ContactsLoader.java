/*
 * An AsyncTaskLoader whose background load reads the saved account filter and runs
 * LoadContactsAction's body directly. The loader's context comes from requireContext(), so the
 * fragment must be attached when the loader is created.
 */
package data;

import androidx.loader.content.AsyncTaskLoader;

import app.contacts.AllContactsFragment;
import app.contacts.LoadContactsAction;
import app.model.ContactModel;

import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

import kotlin.Unit;

import prefs.AppPreferences;

/** Loads the contacts tab's list for the account filter the user chose last. */
public final class ContactsLoader extends AsyncTaskLoader<ArrayList<ContactModel>> {

    public final AllContactsFragment fragment;

    public ContactsLoader(AllContactsFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
    }

    @Override
    public ArrayList<ContactModel> loadInBackground() {
        String filter = new AppPreferences(getContext()).getSelectedFilter();
        String allContactsLabel = getContext().getString(R.string.all_contacts);
        // invokeSuspend is called synchronously on the loader's thread with Unit.INSTANCE as its
        // input, and its result is cast to the list type.
        return (ArrayList<ContactModel>) new LoadContactsAction(filter, allContactsLabel, fragment, null).invokeSuspend(Unit.INSTANCE);
    }
}
