/*
 * Lists the contacts that are starred in the system contacts provider and lets a long press open
 * an action mode over them. loadFavorites queries the provider and attaches each contact's email
 * and a random color. createContentView, refreshFavorites and onResume all reload the list and
 * hand it, together with AllContactsFragment.allContacts, to a new FavoriteContactAdapter.
 * onViewCreated requests READ_CONTACTS under code 101 when it is missing, and
 * onRequestPermissionsResult reloads once it is granted. The selection lives in the static
 * selectedFavorites list and actionMode, which updateTitle reports as selected/total.
 */
package app.contacts;

import androidx.core.content.ContextCompat;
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

import callbacks.FavoritesSelection;
import repository.ContactRepository;

import app.model.ContactModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.group.contactlist.calldialer.R;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;


import kotlin.io.CloseableKt;

public final class FavoritesFragment extends BaseContactsFragment implements FavoritesCallbacks {

    public static boolean isLongPressEnabled;
    
    public static ActionMode actionMode;
    
    /**
     * Static list of picked favorites. Its size is the numerator of the action-mode title.
     */
    public static final ArrayList selectedFavorites = new ArrayList<>();
    public int savedPosition = -1;
    public FavoriteContactAdapter favoritesAdapter;
    public RecyclerView recyclerView;
    public ContactRepository contactsHelper;
    /** The screen this fragment reports its selection to. */
    public FavoritesSelection updateListener;

    /**
     * Replaced on every load. Its size is the title's denominator.
     */
    public ArrayList favorites = new ArrayList();
    public LinearLayout noFavoritesLayout;
    public boolean isLoaded;

    /**
     * The action-mode callback that FavoriteLongClickListener passes to startActionMode. It is
     * built with the value 2 and this fragment.
     */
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
        Intrinsics.checkNotNull(view);

        View findViewById = view.findViewById(R.id.rcvFavorites);

        Intrinsics.checkNotNullExpressionValue(findViewById, "view!!.findViewById(R.id.rcvFavorites)");

        recyclerView = (RecyclerView) findViewById;

        View findViewById2 = view.findViewById(R.id.ll_no_fav_contacts);

        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ll_no_fav_contacts)");

        noFavoritesLayout = (LinearLayout) findViewById2;

        View findViewById3 = view.findViewById(R.id.fb_add_favorite);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.fb_add_favorite)");

        FloatingActionButton addFavoriteButton = (FloatingActionButton) findViewById3;

        favorites = loadFavorites();

        // When there are no favorites, only the empty-state layout is shown and no adapter is
        // attached. onResume attaches one later either way.
        if (favorites.isEmpty() && favorites.size() == 0) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {
            getNoFavoritesLayout().setVisibility(View.GONE);

            Context context = requireContext();
            // The adapter gets the favorites list and also the shared full contact list from
            // AllContactsFragment.
            favoritesAdapter = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);

            RecyclerView recyclerView = getRecyclerView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setAdapter(favoritesAdapter);
        }

        return view;
    }

    // Helper function to load favorites from the phone's contacts.
    public final ArrayList loadFavorites() {
        // Without READ_CONTACTS, the method returns an empty list instead of querying.
        ArrayList<ContactModel> favorites = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") == 0) {

            // Load contacts marked as favorites from the phone's address book.
            ContentResolver contentResolver = requireContext().getContentResolver();
            android.net.Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.STARRED,
                    ContactsContract.Contacts.PHOTO_URI
            };
            String selection = ContactsContract.Contacts.STARRED + " = ?";
            // The "?" in the selection is bound to "1", so only starred contacts are returned,
            // sorted by display name in ascending order.
            String[] selectionArgs = { "1" };
            String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

            Cursor cursor = contentResolver.query(
                    contactsUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );
            // Each favourite's first email address, for sending email to a selection.
            LinkedHashMap<String, String> emails = LoadContactsAction.loadEmails(requireContext());
            if (cursor != null) {
                Closeable closeable = cursor;
                try {
                    // "_id" and "display_name" are the values of the _ID and DISPLAY_NAME
                    // constants in the projection, so both indexes resolve.
                    int idIndex = cursor.getColumnIndex("_id");
                    int nameIndex = cursor.getColumnIndex("display_name");
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(idIndex);
                        String name = cursor.getString(nameIndex);
                        // The color array is read again for each row, and one entry is picked at
                        // random. With 10 colors the index falls in 0 to 9, so a contact's color
                        // can change on every reload.
                        int[] colors = requireContext().getResources().getIntArray(R.array.androidcolors);
                        Intrinsics.checkNotNullExpressionValue(colors, "requireContext().resourc\u2026ay(R.array.androidcolors)");
                        int color = colors[new Random().nextInt(colors.length)];
                        Intrinsics.checkNotNullExpressionValue(contactId, "id");
                        // Only the id and the looked-up email are passed to the constructor. The
                        // name and color are set afterwards. A contact with no email gets null
                        // from the map.
                        ContactModel contact = new ContactModel(false, contactId, null, null, null, null, null, emails.get(contactId), null, null, null, null, null, null, null, null, null, false, 0);
                        contact.id = contactId;
                        contact.fullName = name;
                        contact.colorIndex = color;
                        favorites.add(contact);
                    }
                } catch (Throwable th) {
                    // On any exception the cursor is closed and the exception is rethrown. On
                    // success it is closed once, after the loop.
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(closeable, th);
                    }
                }
                CloseableKt.closeFinally(closeable, null);
            }
        }

        return favorites;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // The length is checked first so grantResults[0] cannot throw; an interrupted request
        // delivers an empty array. Code 101 matches the request made in onViewCreated.
        if (requestCode == 101 &&  ((grantResults.length == 0) ^ true) && grantResults[0] == 0) {
            refreshFavorites();
        } else {
            // A denial, an empty result or any other request code shows this toast.
            Toast.makeText(requireContext(), "Permission needed to show favorite contacts", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        favorites = loadFavorites();
        if (favorites.isEmpty() && favorites.size() == 0) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {
            getNoFavoritesLayout().setVisibility(View.GONE);
        }

        Context context = requireContext();
        favoritesAdapter = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(this.favoritesAdapter);
        RecyclerView.Adapter adapter = this.favoritesAdapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Without permission, loading waits for the result under request code 101. With
        // permission, favorites load at once.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS")
                != 0) {

            String[] permissions = new String[1];
            permissions[0] = "android.permission.READ_CONTACTS";
            requestPermissions(permissions, 101);

        } else {
            refreshFavorites();
        }
        // The long-press listener is set on the RecyclerView itself, not on its rows.
        getRecyclerView().setOnLongClickListener(new FavoriteLongClickListener(this));
    }

    /**
     * Throws UninitializedPropertyAccessException naming the view id when createContentView has
     * not yet bound the layout.
     */
    public final LinearLayout getNoFavoritesLayout() {
        LinearLayout layout = this.noFavoritesLayout;
        if (layout != null) {
            return layout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ll_no_fav_contacts");
        throw null;
    }

    /**
     * Same guard as getNoFavoritesLayout, here for the RecyclerView.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView view = this.recyclerView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rcvFavorites");
        throw null;
    }

    public final void refreshFavorites() {

        // When the reload is empty, only the empty-state layout changes, and the adapter already
        // attached stays in place.
        favorites = loadFavorites();


        if (favorites.isEmpty()) {
            getNoFavoritesLayout().setVisibility(View.VISIBLE);
        } else {

            getNoFavoritesLayout().setVisibility(View.GONE);

            Context context = requireContext();
            favoritesAdapter = new FavoriteContactAdapter(context, favorites, AllContactsFragment.allContacts, this);
            RecyclerView recyclerView = getRecyclerView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setAdapter(this.favoritesAdapter);
        }
    }

    /**
     * Shows selected/total. For example, 2 picked out of 7 favorites gives "2/7". It does nothing
     * while no mode is open.
     */
    public final void updateTitle() {
        ActionMode mode = actionMode;
        if (mode != null) {
            int selectedSize = selectedFavorites.size();
            int totalFavorites = favorites.size();
            mode.setTitle(selectedSize+"/"+totalFavorites);
        }
    }

}
