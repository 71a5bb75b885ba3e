/*
 * Lists the members of one contact group, named by the "group_name" and "group_id" intent extras.
 * setupViews binds the views, titles the toolbar, starts a native ad load and then calls
 * loadContacts. loadContacts queries the group-membership rows, looks up one phone number per
 * member, rebuilds the adapter and toggles the empty view. Selection state lives in the static
 * selectedContacts and isSelectionMode, so it is shared by every instance. onBackPressed clears
 * that state before back navigation can leave, and updateSelectionTitle shows the selected count
 * over the total count.
 */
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
import app.calllog.GroupMembersListener;
import app.calllog.SelectionChangeListener;
import app.calllog.SelectedContactAdapter;

import app.model.ContactModel;

import app.contacts.AllContactsFragment;

public final class ContactSelectionActivity extends BaseLocaleActivity
        implements SelectionChangeListener, GroupMembersListener {

    public static final ContactStore defaultConfig = new ContactStore(17, 0);

    public final ArrayList preselectedContacts = new ArrayList();
    public final ArrayList contacts = new ArrayList();
    /**
     * Static, so the selection outlives a single activity instance. It is emptied when back is
     * pressed in selection mode.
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
     * Static flag. When true, back clears the selection instead of leaving the screen.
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
     * Returns the _id of the first raw contact row for the given contact, or null when the query
     * returns no cursor or no rows. When a contact has several raw contacts, only the first row
     * counts. closeFinally closes the cursor on both the normal and the error path, and the
     * original error is still rethrown.
     */
    public final Long getRawContactId(long contactId) {
        Cursor cursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            Closeable closeable = cursor;
            Long rawContactId;
            try {
                Cursor rawContactCursor = (Cursor) closeable;
                rawContactId = rawContactCursor.moveToFirst() ? Long.valueOf(rawContactCursor.getLong(rawContactCursor.getColumnIndexOrThrow("_id"))) : null;
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(closeable, thrown);
                }
            }
            CloseableKt.closeFinally(closeable, null);
            return rawContactId;
        }
        return null;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recycler = recyclerView;
        if (recycler != null) {
            return recycler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rcv_group_contact");
        throw null;
    }

    /**
     * With 3 selected out of 10 loaded, the title reads "3/10". Nothing happens when no action
     * mode is open.
     */
    public final void updateSelectionTitle() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.setTitle(selectedContacts.size() + "/" + contacts.size());
        }
    }

    @Override
    public final void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // The static list is copied once at setup, so later changes to it are not seen here.
        preselectedContacts.addAll(AllContactsFragment.allContacts);
        View toolbarView = findViewById(R.id.group_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.group_toolbar)");
        groupToolbar = (MaterialToolbar) toolbarView;
        View listView = findViewById(R.id.rcv_group_contact);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.rcv_group_contact)");
        recyclerView = (RecyclerView) listView;
        View addButtonView = findViewById(R.id.fb_add_contacts);
        Intrinsics.checkNotNullExpressionValue(addButtonView, "findViewById(R.id.fb_add_contacts)");
        addContactsButton = (FloatingActionButton) addButtonView;
        View emptyView = findViewById(R.id.ll_no_contacts);
        Intrinsics.checkNotNullExpressionValue(emptyView, "findViewById(R.id.ll_no_contacts)");
        noContactsLayout = (LinearLayout) emptyView;
        View nativeFrameView = findViewById(R.id.frame_native);
        Intrinsics.checkNotNullExpressionValue(nativeFrameView, "findViewById(R.id.frame_native)");
        nativeAdContainer = (FrameLayout) nativeFrameView;
        View shimmerView = findViewById(R.id.loading_native_medium);
        Intrinsics.checkNotNullExpressionValue(shimmerView, "findViewById(R.id.loading_native_medium)");
        shimmerLayout = (ShimmerFrameLayout) shimmerView;
        // String.valueOf turns a missing extra into the text "null". So groupName is never null,
        // and a missing group_id later makes Long.parseLong throw NumberFormatException.
        groupName = String.valueOf(getIntent().getStringExtra("group_name"));
        groupId = String.valueOf(getIntent().getStringExtra("group_id"));
        MaterialToolbar toolbar = getGroupToolbar();
        String name = groupName;
        if (name != null) {
            toolbar.setTitle(name);
            FrameLayout nativeFrame = nativeAdContainer;
            if (nativeFrame != null) {
                ShimmerFrameLayout shimmer = shimmerLayout;
                if (shimmer != null) {
                    // The ad load starts before the contact query, so the ad area fills in while
                    // the list loads.
                    AdHelper.loadNativeAd(this, nativeFrame, shimmer);
                    getGroupToolbar().setNavigationOnClickListener(new ContactSelectionClickListener(this, 0));
                    ContentResolver contentResolver = getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver()");
                    String groupIdText = groupId;
                    if (groupIdText != null) {
                        loadContacts(Long.parseLong(groupIdText), contentResolver);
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
     * The first query matches data rows whose data1 equals the group id and whose mimetype is
     * group membership, which gives one row per member. For each member a second query reads its
     * phone rows. The list is cleared first so that reloading does not duplicate entries.
     */
    public final void loadContacts(long groupId, ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{"contact_id", "display_name"},
                "data1 = ? AND mimetype = ?",
                new String[]{String.valueOf(groupId), "vnd.android.cursor.item/group_membership"},
                null);

        contacts.clear();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String phoneMimeType = "vnd.android.cursor.item/phone_v2";
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                Intrinsics.checkNotNullExpressionValue(contactId, "contactId");
                String[] projection = {"data1"};
                Cursor phoneCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "contact_id = ? AND mimetype = ?", new String[]{contactId, phoneMimeType}, null);

                ContactModel contactInfo;
                // A member with no phone row gets null for both its number and its picture URI.
                if (phoneCursor == null || !phoneCursor.moveToFirst()) {
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                    contactInfo = null;
                } else {
                    // Only the first phone row is used, and the cursor is closed right after it is
                    // read.
                    String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    phoneCursor.close();
                    // This temporary model only carries the number into the final contact built
                    // below.
                    contactInfo = new ContactModel(contactId, null, null, null, number, null, null, 0, 524221);
                }

                ContactModel contact = new ContactModel(
                        contactId,
                        name,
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

        // Each call makes a new layout manager and adapter, replacing the old ones instead of
        // updating them.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactAdapter = new SelectedContactAdapter(this, contacts, this);
        getRecyclerView().setAdapter(contactAdapter);

        // The empty-state layout shows only when the group has zero members.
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
     * There are three cases. In action mode, back only finishes the action mode. In selection
     * mode, it clears the static selection and the adapter's marks, redraws the list, leaves
     * selection mode and finishes any action mode, but stays on the screen. Otherwise it performs
     * the normal back navigation.
     */
    @Override
    public final void onBackPressed() {
        if (!inActionMode) {
            if (!isSelectionMode) {
                super.onBackPressed();
                return;
            }

            selectedContacts.clear();
            RecyclerView.Adapter recyclerAdapter = getRecyclerView().getAdapter();
            // The instanceof guard makes clearSelection a no-op when the list has no
            // SelectedContactAdapter set.
            SelectedContactAdapter selectedContactAdapter = recyclerAdapter instanceof SelectedContactAdapter ? (SelectedContactAdapter) recyclerAdapter : null;
            if (selectedContactAdapter != null) {
                selectedContactAdapter.clearSelection();
            }
            SelectedContactAdapter adapter = contactAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isSelectionMode = false;
        }

        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
