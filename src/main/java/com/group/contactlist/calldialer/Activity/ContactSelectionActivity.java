package com.group.contactlist.calldialer.Activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.group.contactlist.calldialer.R;

import store.ContactStore;

import androidx.appcompat.app.ActionBar;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.ArrayList;

import app.contacts.ui.ActionModeCallback;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.ContactSelectionClickListener;

import app.calllog.GroupContactAdapter;
import app.calllog.ItemClickListener;
import app.calllog.SelectionChangeListener;
import app.calllog.SelectedContactAdapter;

import app.model.ContactModel;

import app.contacts.AllContactsFragment;

/**
 * Lists the members of one contact group, given by the "group_name" and "group_id" intent extras,
 * and loads a native ad into frame_native.
 */
public final class ContactSelectionActivity extends BaseLocaleActivity
        implements SelectionChangeListener, ItemClickListener {

    public static final ContactStore defaultConfig = new ContactStore(17, 0);

    public final ArrayList preselectedContacts = new ArrayList();
    public final ArrayList contacts = new ArrayList();
    /**
     * Static, so it is shared by every instance and kept after the activity closes, until a back
     * press in selection mode clears it.
     */
    public static final ArrayList selectedContacts = new ArrayList();

    public int lastPosition = -1;
    public boolean inActionMode;
    public String groupName;
    public String groupId;
    public LinearLayout noContactsLayout;
    public MaterialToolbar groupToolbar;
    public RecyclerView recyclerView;
    public FloatingActionButton addContactsButton;

    public FrameLayout nativeAdContainer;
    public ShimmerFrameLayout shimmerLayout;

    public SelectedContactAdapter contactAdapter;
    public GroupContactAdapter groupAdapter;

    /**
     * Also static, so the flag outlives the activity instance that set it.
     */
    public static boolean isSelectionMode = false;
    public ActionMode actionMode;
    public final ActionModeCallback backPressCallback = new ActionModeCallback(0, this);

    public ContactSelectionActivity() {
        super(R.layout.activity_contact_selection);
    }

    public final LinearLayout getNoContactsLayout() {
        LinearLayout linearLayout = this.noContactsLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ll_no_contacts");
        throw null;
    }

    /**
     * Returns the _id of the first raw contact belonging to the given contact. Returns null when
     * the query gives no cursor or no rows. The cursor is closed on every path, including when
     * reading throws.
     */
    public final Long getRawContactId(long contactId) {
        Cursor cursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            Closeable closeable = cursor;
            Long rawContactId;
            try {
                Cursor cursor2 = (Cursor) closeable;
                rawContactId = cursor2.moveToFirst() ? Long.valueOf(cursor2.getLong(cursor2.getColumnIndexOrThrow("_id"))) : null;
            } catch (Throwable th2) {
                try {
                    throw th2;
                } finally {
                    CloseableKt.closeFinally(closeable, th2);
                }
            }
            CloseableKt.closeFinally(closeable, null);
            return rawContactId;
        }
        return null;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView w_recyclerView = recyclerView;
        if (w_recyclerView != null) {
            return w_recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rcv_group_contact");
        throw null;
    }

    public final void updateSelectionTitle() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            // Shows selected over all loaded contacts, for example "3/12".
            actionMode.setTitle(selectedContacts.size() + "/" + contacts.size());
        }
    }

    @Override
    public final void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Takes the elements as they are at setup. Later changes to
        // AllContactsFragment.allContacts do not reach preselectedContacts.
        preselectedContacts.addAll(AllContactsFragment.allContacts);
        View findViewById = findViewById(R.id.group_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.group_toolbar)");
        groupToolbar = (MaterialToolbar) findViewById;
        View findViewById2 = findViewById(R.id.rcv_group_contact);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.rcv_group_contact)");
        recyclerView = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(R.id.fb_add_contacts);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.fb_add_contacts)");
        addContactsButton = (FloatingActionButton) findViewById3;
        View findViewById4 = findViewById(R.id.ll_no_contacts);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.ll_no_contacts)");
        noContactsLayout = (LinearLayout) findViewById4;
        View findViewById5 = findViewById(R.id.frame_native);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.frame_native)");
        nativeAdContainer = (FrameLayout) findViewById5;
        View findViewById6 = findViewById(R.id.loading_native_medium);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.loading_native_medium)");
        shimmerLayout = (ShimmerFrameLayout) findViewById6;
        // String.valueOf turns a missing extra into the text "null", so groupName is never null
        // here and the title then reads "null".
        groupName = String.valueOf(getIntent().getStringExtra("group_name"));
        // The same applies here, and Long.parseLong("null") then throws NumberFormatException.
        // Callers must pass a numeric group_id.
        groupId = String.valueOf(getIntent().getStringExtra("group_id"));
        MaterialToolbar w_groupToolbar = getGroupToolbar();
        String w_name = groupName;
        if (w_name != null) {
            w_groupToolbar.setTitle(w_name);
            FrameLayout w_native = nativeAdContainer;
            if (w_native != null) {
                ShimmerFrameLayout w_shimmer = shimmerLayout;
                if (w_shimmer != null) {
                    AdHelper.loadNativeAd(this, w_native, w_shimmer);
                    getGroupToolbar().setNavigationOnClickListener(new ContactSelectionClickListener(this, 0));
                    ContentResolver w_contentResolver = getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(w_contentResolver, "getContentResolver()");
                    String w_id = groupId;
                    if (w_id != null) {
                        loadContacts(Long.parseLong(w_id), w_contentResolver);
                        View view = addContactsButton;
                        if (view != null) {
                            view.setOnClickListener(new ContactSelectionClickListener(this, 1));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fb_add_contacts");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("groupId");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("shimmerFrameLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("frame_native");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("groupName");
            throw null;
        }
    }

    /**
     * Reads the group membership rows whose data1 equals the group id, then looks up each member's
     * phone. The list is cleared first, so repeated calls rebuild it rather than append to it.
     */
    public final void loadContacts(long groupId, ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{"contact_id", "display_name"},
                "data1 = ? AND mimetype = ?",
                new String[]{String.valueOf(groupId), "vnd.android.cursor.item/group_membership"},
                null);

        contacts.clear();

        // A null or empty cursor leaves the list empty, and the empty-state layout is shown
        // further down.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String str = "vnd.android.cursor.item/phone_v2";
                String w_id = cursor.getString(cursor.getColumnIndex("contact_id"));
                String w_name = cursor.getString(cursor.getColumnIndex("display_name"));
                Intrinsics.checkNotNullExpressionValue(w_id, "contactId");
                String[] strArr = {"data1"};
                // One extra query runs per member, and only its first phone row is used. A member
                // with no phone is still listed, with a null number.
                Cursor w_phoneCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, strArr, "contact_id = ? AND mimetype = ?", new String[]{w_id, str}, null);

                ContactModel contactInfo;
                if (w_phoneCursor == null || !w_phoneCursor.moveToFirst()) {
                    if (w_phoneCursor != null) {
                        w_phoneCursor.close();
                    }
                    contactInfo = null;
                } else {
                    String number = w_phoneCursor.getString(w_phoneCursor.getColumnIndex("data1"));
                    w_phoneCursor.close();
                    contactInfo = new ContactModel(w_id, null, null, null, number, null, null, 0, 524221);
                }

                // The display name comes from the membership row. Number and picture come from the
                // phone lookup, and are null when that lookup found no row.
                ContactModel contact = new ContactModel(
                        w_id,
                        w_name,
                        null,
                        null,
                        contactInfo != null ? contactInfo.phoneNumber : null,
                        contactInfo != null ? contactInfo.profilePicUri : null,
                        null,
                        0,
                        507833
                );

                contacts.add(contact);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // A new adapter is built on every load, replacing any previous one.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactAdapter = new SelectedContactAdapter(this, contacts, this);
        getRecyclerView().setAdapter(contactAdapter);

        if (contacts.size() == 0) {
            getNoContactsLayout().setVisibility(View.VISIBLE);
        } else {
            getNoContactsLayout().setVisibility(View.GONE);
        }

        SelectedContactAdapter selectedContactAdapter = contactAdapter;
        Intrinsics.checkNotNull(selectedContactAdapter);
        selectedContactAdapter.notifyDataSetChanged();
    }


    public final MaterialToolbar getGroupToolbar() {
        MaterialToolbar materialToolbar = groupToolbar;
        if (materialToolbar != null) {
            return materialToolbar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("group_toolbar");
        throw null;
    }

    /**
     * In action mode, back only ends the action mode. In selection mode without one, it clears the
     * selection, ends any action mode and stays on this screen. Otherwise the screen closes
     * normally.
     */
    @Override
    public final void onBackPressed() {
        if (!inActionMode) {
            if (!isSelectionMode) {
                super.onBackPressed();
                return;
            }

            // Clears the static list, so the selection is dropped for every instance, not only
            // this one.
            selectedContacts.clear();
            RecyclerView.Adapter recyclerAdapter = getRecyclerView().getAdapter();
            SelectedContactAdapter selectedContactAdapter = recyclerAdapter instanceof SelectedContactAdapter ? (SelectedContactAdapter) recyclerAdapter : null;
            if (selectedContactAdapter != null) {
                selectedContactAdapter.clearSelection();
            }
            SelectedContactAdapter selectedContactAdapter2 = contactAdapter;
            if (selectedContactAdapter2 != null) {
                selectedContactAdapter2.notifyDataSetChanged();
            }
            isSelectionMode = false;
        }

        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
