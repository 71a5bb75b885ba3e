package app.calllog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.AllContactsFragment;
import app.model.ContactModel;
import app.util.ContactUtils;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.R;

import j9.i0_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

import w1.b1_2;
import w1.f0_2;

/**
 * Lists the contacts chosen for a group. The check mark reflects the static
 * ContactSelectionActivity.selectedContacts, not this adapter's list.
 */
public final class SelectedContactAdapter extends f0_2 {
    public final Context context;
    public final ArrayList selectedContacts;
    public final SelectedClickListener clickListener;

    public SelectedContactAdapter(Context context2, ArrayList<ContactModel> arrayList, SelectedClickListener selectedClickListener) {
        i0_2.f(context2, "context");
        i0_2.f(arrayList, "selectedContacts");
        i0_2.f(selectedClickListener, "clickListener");
        this.context = context2;
        this.selectedContacts = arrayList;
        this.clickListener = selectedClickListener;
    }

    @Override
    public final b1_2 f(RecyclerView recyclerView, int i) {
        i0_2.f(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.group_contact_list, recyclerView, false);
        i0_2.e(inflate, "itemView");
        return new GroupContactViewHolder(inflate);
    }

    @Override
    public final int a() {
        return this.selectedContacts.size();
    }

    @Override
    public final void e(b1_2 viewHolderBase, int i) {
        GroupContactViewHolder groupContactViewHolder = (GroupContactViewHolder) viewHolderBase;
        Object obj = this.selectedContacts.get(i);
        i0_2.e(obj, "selectedContacts[position]");
        ContactModel contactModel = (ContactModel) obj;
        groupContactViewHolder.contactName.setText(contactModel.fullName);
        String id = ((ContactModel) this.selectedContacts.get(i)).id;
        fc.n_2 foundRef = new fc.n_2();
        fc.o_2 matchRef = new fc.o_2();
        // Linear scan by id over the static allContacts list. The first match wins. foundRef and
        // matchRef are passed on to the click listener.
        Iterator it = AllContactsFragment.allContacts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            ContactModel contactModel2 = (ContactModel) next;
            if (i0_2.a(id, contactModel2.id)) {
                foundRef.a = true;
                matchRef.a = contactModel2;
                break;
            }
        }

        groupContactViewHolder.number.setText((CharSequence) queryContactInfo(contactModel.id).a);
        Object match = matchRef.a;
        if (match != null) {
            // The tint is applied only when the contact was found in allContacts.
            groupContactViewHolder.profileBackground.setBackgroundTintList(ColorStateList.valueOf(((ContactModel) match).colorIndex));
        }
        // Reset to GONE first, because a recycled row may still show the check. It becomes visible
        // if any selected contact has the same id.
        groupContactViewHolder.checkedIcon.setVisibility(View.GONE);
        int size = ContactSelectionActivity.selectedContacts.getItems().size();
        for (int i3 = 0; i3 < size; i3++) {
            if (contactModel.id.equals(((ContactModel) ContactSelectionActivity.selectedContacts.getItems().get(i3)).id)) {
                groupContactViewHolder.checkedIcon.setVisibility(View.VISIBLE);
            }
        }
        View view = groupContactViewHolder.profileImage;
        int width = view.getWidth();
        int height = view.getHeight();
        Context context = this.context;
        new ContactUtils(context);
        String photoUri = String.valueOf(queryContactInfo(contactModel.id).b);
        m3.n_2 request = com.bumptech.glide.a_2.b(context).b(context).k().F(photoUri).y(((f4.e_2) new f4.e_2().k(width, height)).b());
        request.D(new ImageLoadTarget(groupContactViewHolder, 1), request);
        groupContactViewHolder.a.setOnClickListener(new ContactActionClickListener(groupContactViewHolder, this, i, contactModel, foundRef, matchRef));
        groupContactViewHolder.a.setOnLongClickListener(new ContactActionLongClickListener(contactModel, this, i, 1));
    }

    /**
     * Clears the activity-wide static selection and resets the flags here, then calls d() so the
     * check icons disappear.
     */
    public final void clearSelection() {
        ContactSelectionActivity.selectedContacts.getItems().clear();
        for (Object isSelected : this.selectedContacts) {
            ((ContactModel) isSelected).isSelected = false;
        }
        d();
    }

    /**
     * Returns the first phone number (data1) and the photo URI for one contact id. Either value is
     * null when its query returns null, finds no row, or the column is empty. Each call runs two
     * content resolver queries.
     */
    public final ub.d_2 queryContactInfo(String str) {
        i0_2.f(str, "contactId");
        Context context = this.context;
        Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{str}, null);
        Uri parse = null;
        String str2;
        if (query != null) {
            Closeable obj = (Closeable) query;
            try {
                Cursor cursor = (Cursor) obj;
                str2 = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("data1")) : null;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    z6.v4_2.e(obj, th);
                }
            }
            z6.v4_2.e(obj, null);
        } else {
            str2 = null;
        }
        // The id is matched against Contacts._id. The phone query above matches it against
        // contact_id.
        Cursor query2 = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{str}, null);
        if (query2 != null) {
            Closeable obj2 = (Closeable) query2;
            try {
                Cursor cursor2 = (Cursor) obj2;
                if (cursor2.moveToFirst()) {
                    String string = cursor2.getString(cursor2.getColumnIndex("photo_uri"));
                    if (string != null) {
                        parse = Uri.parse(string);
                    } else {
                        parse = null;
                    }
                } else {
                    parse = null;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    z6.v4_2.e(obj2, th);
                }
            }
            z6.v4_2.e(obj2, null);
        }
        return new ub.d_2(str2, parse);
    }
}
