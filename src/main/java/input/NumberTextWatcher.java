/*
 * A TextWatcher that does all its work in afterTextChanged. Each edit rebuilds the adapter's
 * filtered list from its full contacts list, in that list's order, and then notifies the adapter.
 * The trimmed query is also left on the adapter as searchQuery.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;

import app.calllog.ContactAdapter;
import app.model.ContactModel;

import com.group.contactlist.calldialer.Activity.DialerScreen;

/**
 * Narrows the dialer's contact list to those whose number or name holds the typed text (kind 2:
 * the number field).
 */
public final class NumberTextWatcher implements TextWatcher {

    public final DialerScreen screen;
    public final int kind;

    public NumberTextWatcher(DialerScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ContactAdapter adapter = screen.dialerAdapter;
        String query = editable.toString().trim();
        adapter.searchQuery = query;
        // Keeps only digits and '+', so "(555) 12" becomes "55512". That matches a stored "+1
        // 555-123-4567", which is stripped the same way to "+15551234567".
        String digits = query.replaceAll("[^\\d+]", "");
        adapter.filteredContacts.clear();
        for (Object item : adapter.contacts) {
            ContactModel contact = (ContactModel) item;
            String number = contact.phoneNumber == null ? "" : contact.phoneNumber.replaceAll("[^\\d+]", "");
            String name = contact.fullName == null ? "" : contact.fullName.toLowerCase();
            // An empty digit string is skipped, because every number contains it. An empty query
            // still matches every name, null names included, so clearing the field lists all
            // contacts again.
            if ((!digits.isEmpty() && number.contains(digits)) || name.contains(query.toLowerCase())) {
                adapter.filteredContacts.add(contact);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
