package app.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.FavoriteContactAdapter;
import app.calllog.FavoritesCallbacks;

import app.contacts.ui.ActionModeCallback;

import app.helpers.ContactsHelper;

import app.model.ContactModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.group.contactlist.calldialer.R;

import g1.j0_2;
import g1.m0_2;

import j9.i0_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Random;

import w1.f0_2;

import app.core.v4_2;

/**
 * Starred-contacts screen. actionMode and selectedFavorites are static, so all instances share
 * them.
 */
public final class FavoritesFragment extends BaseContactsFragment implements FavoritesCallbacks {

    public static boolean isLongPressEnabled;
    
    public static ActionMode actionMode;
    
    public static final ArrayList selectedFavorites = new ArrayList<>();
    public int savedPosition = -1;
    public FavoriteContactAdapter adapter3;
    public RecyclerView recyclerView;
    public ContactsHelper contactsHelper;

    public ArrayList favorites = new ArrayList();
    public LinearLayout noFavoritesLayout;
    public boolean isLoaded;

    public final ActionModeCallback longClickHandler =
            new ActionModeCallback(2,this);

    public FavoritesFragment() {
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.fragment_favorites, container, false);
        }
        i0_2.c(view);

        View findViewById = view.findViewById(R.id.rcvFavorites);

        i0_2.e(findViewById, "view!!.findViewById(R.id.rcvFavorites)");

        recyclerView = (RecyclerView) findViewById;

        View findViewById2 = view.findViewById(R.id.ll_no_fav_contacts);

        i0_2.e(findViewById2, "view.findViewById(R.id.ll_no_fav_contacts)");

        noFavoritesLayout = (LinearLayout) findViewById2;

        View findViewById3 = view.findViewById(R.id.fb_add_favorite);
        i0_2.e(findViewById3, "view.findViewById(R.id.fb_add_favorite)");

        FloatingActionButton addFavoriteButton = (FloatingActionButton) findViewById3;

        favorites = loadFavorites();

        // When there are no favorites, only the empty-state layout is shown and no adapter is
        // attached. F attaches one later either way.
        if (favorites.isEmpty() && favorites.size() == 0) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {
            getNoFavoritesLayout().setVisibility(View.GONE);

            Context context = N();
            adapter3 = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);

            RecyclerView recyclerView = getRecyclerView();
            l();
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            getRecyclerView().setAdapter(adapter3);
        }

        return view;
    }

    // Helper function to load favorites from the phone's contacts.
    public final ArrayList loadFavorites() {
        ArrayList<ContactModel> favorites = new ArrayList<>();

        if (r6.a_2.h(N(), "android.permission.READ_CONTACTS") == 0) {

            // Load contacts marked as favorites from the phone's address book.
            ContentResolver contentResolver = N().getContentResolver();
            android.net.Uri contracturi = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.STARRED,
                    ContactsContract.Contacts.PHOTO_URI
            };
            String selection = ContactsContract.Contacts.STARRED + " = ?";
            // Starred contacts are matched by passing "1" as a bound argument to the STARRED
            // filter.
            String[] selectionArgs = { "1" };
            String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

            Cursor cursor = contentResolver.query(
                    contracturi,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            if (cursor != null) {
                Closeable closeable = (Closeable) cursor;
                try {
                    Cursor c = (Cursor) closeable;
                    // These literal column names match the _ID and DISPLAY_NAME entries in the
                    // projection.
                    int idIndex = cursor.getColumnIndex("_id");
                    int nameIndex = cursor.getColumnIndex("display_name");
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(idIndex);
                        String name = cursor.getString(nameIndex);
                        int[] intArray = N().getResources().getIntArray(R.array.androidcolors);
                        i0_2.e(intArray, "requireContext().resourc\u2026ay(R.array.androidcolors)");
                        // Each load picks a fresh random color from R.array.androidcolors, so a
                        // contact's color can change between reloads.
                        int color = intArray[new Random().nextInt(intArray.length)];
                        i0_2.e(contactId, "id");
                        ContactModel contact = new ContactModel(contactId, null, null, null, null, null, null, 0, 524284);
                        contact.id = contactId;
                        contact.name = name;
                        contact.phone = contact.phone;
                        contact.color = color;
                        favorites.add(contact);
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        v4_2.e(closeable, th);
                    }
                }
                v4_2.e(closeable, null);
            }
        }

        return favorites;
    }


    @Override
    public final void E(int requestCode, String[] permissions, int[] grantResults) {
        i0_2.f(permissions, "permissions");
        // The length is checked first so grantResults[0] cannot throw; an interrupted request
        // delivers an empty array. Code 101 matches the request made in J.
        if (requestCode == 101 &&  ((grantResults.length == 0) ^ true) && grantResults[0] == 0) {
            refreshFavorites();
        } else {
            Toast.makeText(N(), "Permission needed to show favorite contacts", 0).show();
        }

    }

    @Override
    public final void F() {
        D = true;
        // Reloads on every call and, unlike refreshFavorites, always attaches a new adapter,
        // whether or not the list is empty.
        favorites = loadFavorites();
        if (favorites.isEmpty() && favorites.size() == 0) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {
            getNoFavoritesLayout().setVisibility(View.GONE);
        }

        Context context = N();
        adapter3 = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);
        RecyclerView recyclerView = getRecyclerView();
        l();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        getRecyclerView().setAdapter(this.adapter3);
        f0_2 adapter = this.adapter3;
        i0_2.c(adapter);
        adapter.d();
    }

    @Override
    public final void J(View view) {
        i0_2.f(view, "view");
        // Without permission, loading waits for the result in E under request code 101. With
        // permission, favorites load at once.
        if (r6.a_2.h(N(), "android.permission.READ_CONTACTS")
                != 0) {

            String[] strArr = new String[1];
            strArr[0] = "android.permission.READ_CONTACTS";
            if (t_2 == null) {
                // Requesting the permission needs an attached host.
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            m0_2 fragmentManager = n();
            if (fragmentManager.B != null) {
                fragmentManager.C.addLast(new j0_2(f, 101));
                fragmentManager.B.q(strArr);
            } else {
                fragmentManager.t.getClass();
            }

        } else {
            refreshFavorites();
        }
        // The listener goes on the RecyclerView itself.
        getRecyclerView().setOnLongClickListener(new FavoriteLongClickListener(this));
    }

    /**
     * Fails with an exception if the layout is not yet bound.
     */
    public final LinearLayout getNoFavoritesLayout() {
        LinearLayout textView = this.noFavoritesLayout;
        if (textView != null) {
            return textView;
        }
        i0_2.H("ll_no_fav_contacts");
        throw null;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView rc = this.recyclerView;
        if (rc != null) {
            return rc;
        }
        i0_2.H("rcvFavorites");
        throw null;
    }

    public final void refreshFavorites() {

        favorites = loadFavorites();


        // When the list is empty, any adapter attached earlier stays in place.
        if (favorites.isEmpty()) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {

            getNoFavoritesLayout().setVisibility(View.GONE);

            Context context = N();
            adapter3 = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);
            RecyclerView recyclerView = getRecyclerView();
            l();
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            getRecyclerView().setAdapter(this.adapter3);
        }
    }

    /**
     * The title is "selected/total" over the loaded favorites; for example, 2 of 7 gives "2/7".
     */
    public final void updateTitle() {
        ActionMode actionMode2 = actionMode;
        if (actionMode2 != null) {
            int selectedSize = selectedFavorites.size();
            int moreFavorites = favorites.size();
            actionMode2.setTitle(selectedSize+"/"+moreFavorites);
        }
    }

}
