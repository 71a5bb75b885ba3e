/*
 * Binds a list of chosen contacts to group-member rows. For each row it scans
 * AllContactsFragment.allContacts for the entry with the same id and uses it for the background
 * tint. It puts the found flag and the matched entry into Ref boxes that it passes to the click
 * listener. The number and photo come from queryContactInfo, which makes two contacts-provider
 * queries; onBindViewHolder calls it twice. The check icon follows the static
 * ContactSelectionActivity.selectedContacts list, which clearSelection empties.
 */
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


public final class SelectedContactAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * This is a raw list. Each element is cast to ContactModel on bind, so any other type throws
     * ClassCastException.
     */
    public final ArrayList selectedContacts;
    public final GroupMembersListener clickListener;

    public SelectedContactAdapter(Context context, ArrayList<ContactModel> selectedContacts, GroupMembersListener clickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.context = context;
        this.selectedContacts = selectedContacts;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_contact_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new GroupContactViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        return this.selectedContacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupContactViewHolder holder = (GroupContactViewHolder) viewHolder;
        Object item = this.selectedContacts.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "selectedContacts[position]");
        ContactModel contact = (ContactModel) item;
        holder.contactName.setText(contact.fullName);
        // This is the same index read again, so id equals contact.id.
        String id = ((ContactModel) this.selectedContacts.get(position)).id;
        // The Ref boxes are filled by the scan below before the click listener is built, so the
        // listener sees whether a match was found and which entry it was.
        Ref.BooleanRef foundRef = new Ref.BooleanRef();
        Ref.ObjectRef matchRef = new Ref.ObjectRef();
        // The linear scan stops at the first id match. For example, with 500 contacts and a match
        // at index 10, it makes 11 comparisons; with no match it walks all 500.
        Iterator iterator = AllContactsFragment.allContacts.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ContactModel candidate = (ContactModel) next;
            if (Intrinsics.areEqual(id, candidate.id)) {
                foundRef.element = true;
                matchRef.element = candidate;
                break;
            }
        }

        // A contact without a number gives null, which the TextView shows as empty text.
        holder.number.setText((CharSequence) queryContactInfo(contact.id).getFirst());
        Object match = matchRef.element;
        // With no match the tint is left unchanged, so the row keeps whatever tint the holder had
        // before.
        if (match != null) {
            holder.profileBackground.setBackgroundTintList(ColorStateList.valueOf(((ContactModel) match).colorIndex));
        }
        // The icon is hidden first so a recycled row starts unchecked. The loop does not break, so
        // a duplicate id just sets VISIBLE again.
        holder.checkedIcon.setVisibility(View.GONE);
        int size = ContactSelectionActivity.selectedContacts.size();
        for (int j = 0; j < size; j++) {
            if (contact.id.equals(((ContactModel) ContactSelectionActivity.selectedContacts.get(j)).id)) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            }
        }
        View imageView = holder.profileImage;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        Context context = this.context;
        new ContactRepository(context);
        // queryContactInfo runs a second time here. String.valueOf turns a null Uri into the text
        // "null", and Glide is given that string.
        String photoUri = String.valueOf(queryContactInfo(contact.id).getSecond());
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(photoUri).apply(new RequestOptions().override(width, height).dontAnimate());
        // Flag 1 distinguishes these holders from FavoriteContactAdapter's, which passes 0.
        request.into(new ImageLoadTarget(holder, 1));
        // The listener gets the Ref boxes themselves, not their current values.
        holder.itemView.setOnClickListener(new ContactActionClickListener(holder, this, position, contact, foundRef, matchRef));
        holder.itemView.setOnLongClickListener(new ContactActionLongClickListener(contact, this, position, 1));
    }

    /**
     * Clears the activity-wide static selection and resets the flags here, then redraws so the
     * check icons disappear.
     */
    public final void clearSelection() {
        ContactSelectionActivity.selectedContacts.clear();
        // Flags are reset only on this adapter's list; the static list is simply emptied.
        for (Object member : this.selectedContacts) {
            ((ContactModel) member).isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a Pair of the first phone number (data1) and the parsed photo Uri for the contact
     * id. Either part is null when its query returns no cursor or no row, or, for the photo, when
     * photo_uri is null. Each cursor is passed to closeFinally on both the normal and the throwing
     * path. For example, a contact with a number but no photo gives (number, null).
     */
    public final Pair queryContactInfo(String contactId) {
        Intrinsics.checkNotNullParameter(contactId, "contactId");
        Context context = this.context;
        Cursor phoneQuery = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
        // photoUri starts as null so that a null photo cursor needs no else branch. number is
        // assigned on every path instead.
        Uri photoUri = null;
        String number;
        if (phoneQuery != null) {
            Closeable phoneCloseable = (Closeable) phoneQuery;
            try {
                Cursor phoneCursor = (Cursor) phoneCloseable;
                number = phoneCursor.moveToFirst() ? phoneCursor.getString(phoneCursor.getColumnIndex("data1")) : null;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(phoneCloseable, th);
                }
            }
            CloseableKt.closeFinally(phoneCloseable, null);
        } else {
            number = null;
        }
        Cursor photoQuery = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{contactId}, null);
        if (photoQuery != null) {
            Closeable photoCloseable = (Closeable) photoQuery;
            try {
                Cursor photoCursor = (Cursor) photoCloseable;
                if (photoCursor.moveToFirst()) {
                    String photoString = photoCursor.getString(photoCursor.getColumnIndex("photo_uri"));
                    if (photoString != null) {
                        photoUri = Uri.parse(photoString);
                    } else {
                        photoUri = null;
                    }
                } else {
                    photoUri = null;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(photoCloseable, th);
                }
            }
            CloseableKt.closeFinally(photoCloseable, null);
        }
        return new Pair(number, photoUri);
    }
}
