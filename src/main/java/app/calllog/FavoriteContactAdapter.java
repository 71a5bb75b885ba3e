package app.calllog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import app.prefs.AppPreferences;

import com.group.contactlist.calldialer.R;

import j9.i0_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import w1.b1_2;
import w1.f0_2;

/**
 * Adapter for the favorites list. The bind step e only works after f has run at least once,
 * because f is where sharedPref gets its value.
 */
public final class FavoriteContactAdapter extends f0_2 {
    public AppPreferences sharedPref;
    public final Context context;
    public List<ContactModel> fav_contacts;
    public final ArrayList<ContactModel> contacts;
    public final FavoriteClickListener clickListener;

    public FavoriteContactAdapter(Context context2, List<ContactModel> fav_contacts2, ArrayList<ContactModel> contacts2, FavoriteClickListener clickListener2) {
        i0_2.f(fav_contacts2, "fav_contacts");
        i0_2.f(contacts2, "contacts");
        i0_2.f(clickListener2, "clickListener");
        this.context = context2;
        this.fav_contacts = fav_contacts2;
        this.contacts = contacts2;
        this.clickListener = clickListener2;
    }

    @Override
    public final b1_2 f(RecyclerView recyclerView, int i) {
        i0_2.f(recyclerView, "parent");
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply but the row is not added to it yet.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_fav_layout, recyclerView, false);
        // A new AppPreferences is created for every inflated row. If e runs before any f call,
        // sharedPref is still null.
        this.sharedPref = new AppPreferences(this.context);
        i0_2.e(inflate, "view");
        return new FavoriteViewHolder(inflate);
    }

    @Override
    public final int a() {
        return this.fav_contacts.size();
    }

    @Override
    public final void e(b1_2 viewHolderBase, int i) {
        FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolderBase;
        ContactModel contactModel = this.fav_contacts.get(i);
        AppPreferences appPreferences = this.sharedPref;
        if (appPreferences != null) {
            // Both display flags default to true when the preference has never been written.
            if (appPreferences.preferences.getBoolean("show_thumbnail", true)) {
                favoriteViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                favoriteViewHolder.backgroundLayout.setVisibility(View.GONE);
            }
            AppPreferences appPreferences2 = this.sharedPref;
            if (appPreferences2 != null) {
                if (appPreferences2.preferences.getBoolean("show_phone_number", true)) {
                    favoriteViewHolder.numberView.setVisibility(View.VISIBLE);
                } else {
                    favoriteViewHolder.numberView.setVisibility(View.GONE);
                }
                // colorIndex is used directly as the ARGB colour for the thumbnail tint.
                favoriteViewHolder.backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(contactModel.colorIndex));
                ContactModel contactModel2 = fav_contacts.get(i);
                String id = contactModel.id;
                String[] selectionArgs = new String[]{id};
                i0_2.f(id, "contactId");
                Context context = this.context;
                // Only the first phone row is used, from column data1. number stays null when the
                // query returns null or finds no rows.
                Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", selectionArgs, null);
                String number;
                if (query != null) {
                    Closeable obj = (Closeable) query;
                    try {
                        Cursor cursor = (Cursor) obj;
                        number = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("data1")) : null;
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The cursor is passed to z6.v4_2.e on the throwing path as well as on
                            // the normal path at 98. Any new exit inside the try must keep that
                            // call.
                            z6.v4_2.e(obj, th);
                        }
                    }
                    z6.v4_2.e(obj, null);
                } else {
                    number = null;
                }
                // photoUri is null when the query fails, the contact row is missing, or photo_uri
                // is empty for that contact.
                Cursor query2 = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{id}, null);
                Uri photoUri;
                if (query2 != null) {
                    Closeable obj2 = (Closeable) query2;
                    try {
                        Cursor cursor2 = (Cursor) obj2;
                        if (cursor2.moveToFirst()) {
                            String string = cursor2.getString(cursor2.getColumnIndex("photo_uri"));
                            if (string != null) {
                                photoUri = Uri.parse(string);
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
                            z6.v4_2.e(obj2, th);
                        }
                    }
                    z6.v4_2.e(obj2, null);
                } else {
                    photoUri = null;
                }
                String fullName = contactModel.fullName;
                favoriteViewHolder.nameView.setText(fullName);
                favoriteViewHolder.numberView.setText(number);
                View view = favoriteViewHolder.profileImage;
                // These sizes are read at bind time. Before the first layout pass they are 0.
                int width = view.getWidth();
                int height = view.getHeight();
                m3.n_2 request = com.bumptech.glide.a_2.b(context).b(context).k().E(photoUri).y(((f4.e_2) new f4.e_2().k(width, height)).b());
                request.D(new ImageLoadTarget(favoriteViewHolder, 0), request);
                // Membership in selectedFavorites is tested with ContactModel equality. A checked
                // row shows only the check icon.
                if (FavoritesFragment.selectedFavorites.contains(contactModel)) {
                    favoriteViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    favoriteViewHolder.profileImage.setVisibility(View.GONE);
                    favoriteViewHolder.thumbnail.setVisibility(View.GONE);
                } else {
                    favoriteViewHolder.checkIcon.setVisibility(View.GONE);
                    favoriteViewHolder.profileImage.setVisibility(View.VISIBLE);
                    favoriteViewHolder.thumbnail.setVisibility(View.VISIBLE);
                }
                // The position i is captured when the row is bound. If the list changes without a
                // rebind, the listener points at a stale index.
                favoriteViewHolder.a.setOnClickListener(new ContactActionClickListener(favoriteViewHolder, contactModel2, this, i, contactModel, photoUri));
                favoriteViewHolder.a.setOnLongClickListener(new ContactActionLongClickListener(contactModel2, this, i, 0));
                return;
            }
            // This path ends in throw null, so a missing sharedPref always aborts the bind.
            i0_2.H("sharedPref");
            throw null;
        }
        i0_2.H("sharedPref");
        throw null;
    }

    /**
     * Empties the shared static selection, resets isSelected on every favorite, and then calls d()
     * so every row rebinds without its check icon.
     */
    public final void clearSelection() {
        boolean longPressEnabled = FavoritesFragment.longPressEnabled;
        FavoritesFragment.selectedFavorites.clear();
        for (ContactModel isSelected : fav_contacts) {
            isSelected.isSelected = false;
        }
        d();
    }
}
