package app.calllog;

import kotlin.io.CloseableKt;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.contacts.AllContactsFragment;
import app.model.ContactModel;
import repository.ContactRepository;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;


/**
 * Lists the contacts chosen for a group. The check mark reflects the static
 * ContactSelectionActivity.selectedContacts, not this adapter's list.
 */
public final class SelectedContactAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList selectedContacts;
    public final GroupMembersListener clickListener;

    public SelectedContactAdapter(Context context2, ArrayList<ContactModel> arrayList, GroupMembersListener selectedClickListener) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(arrayList, "selectedContacts");
        Intrinsics.checkNotNullParameter(selectedClickListener, "clickListener");
        this.context = context2;
        this.selectedContacts = arrayList;
        this.clickListener = selectedClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.group_contact_list, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new GroupContactViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.selectedContacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        GroupContactViewHolder groupContactViewHolder = (GroupContactViewHolder) viewHolderBase;
        Object obj = this.selectedContacts.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "selectedContacts[position]");
        ContactModel contactModel = (ContactModel) obj;
        groupContactViewHolder.contactName.setText(contactModel.fullName);
        String id = ((ContactModel) this.selectedContacts.get(i)).id;
        Ref.BooleanRef foundRef = new Ref.BooleanRef();
        Ref.ObjectRef matchRef = new Ref.ObjectRef();
        // Linear scan by id over the static allContacts list. The first match wins. foundRef and
        // matchRef are passed on to the click listener.
        Iterator it = AllContactsFragment.allContacts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            ContactModel contactModel2 = (ContactModel) next;
            if (Intrinsics.areEqual(id, contactModel2.id)) {
                foundRef.element = true;
                matchRef.element = contactModel2;
                break;
            }
        }

        groupContactViewHolder.number.setText((CharSequence) queryContactInfo(contactModel.id).getFirst());
        Object match = matchRef.element;
        if (match != null) {
            // The tint is applied only when the contact was found in allContacts.
            groupContactViewHolder.profileBackground.setBackgroundTintList(ColorStateList.valueOf(((ContactModel) match).colorIndex));
        }
        // Reset to GONE first, because a recycled row may still show the check. It becomes visible
        // if any selected contact has the same id.
        groupContactViewHolder.checkedIcon.setVisibility(View.GONE);
        int size = ContactSelectionActivity.selectedContacts.size();
        for (int i3 = 0; i3 < size; i3++) {
            if (contactModel.id.equals(((ContactModel) ContactSelectionActivity.selectedContacts.get(i3)).id)) {
                groupContactViewHolder.checkedIcon.setVisibility(View.VISIBLE);
            }
        }
        View view = groupContactViewHolder.profileImage;
        int width = view.getWidth();
        int height = view.getHeight();
        Context context = this.context;
        new ContactRepository(context);
        String photoUri = String.valueOf(queryContactInfo(contactModel.id).getSecond());
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(photoUri).apply(new RequestOptions().override(width, height).dontAnimate());
        request.into(new ImageLoadTarget(groupContactViewHolder, 1));
        groupContactViewHolder.itemView.setOnClickListener(new ContactActionClickListener(groupContactViewHolder, this, i, contactModel, foundRef, matchRef));
        groupContactViewHolder.itemView.setOnLongClickListener(new ContactActionLongClickListener(contactModel, this, i, 1));
    }

    /**
     * Clears the activity-wide static selection and resets the flags here, then redraws so the
     * check icons disappear.
     */
    public final void clearSelection() {
        ContactSelectionActivity.selectedContacts.clear();
        for (Object isSelected : this.selectedContacts) {
            ((ContactModel) isSelected).isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first phone number (data1) and the photo URI for one contact id. Either value is
     * null when its query returns null, finds no row, or the column is empty. Each call runs two
     * content resolver queries.
     */
    public final Pair queryContactInfo(String str) {
        Intrinsics.checkNotNullParameter(str, "contactId");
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
                    CloseableKt.closeFinally(obj, th);
                }
            }
            CloseableKt.closeFinally(obj, null);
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
                    CloseableKt.closeFinally(obj2, th);
                }
            }
            CloseableKt.closeFinally(obj2, null);
        }
        return new Pair(str2, parse);
    }
}
