/*
 * Shows the device's contact groups in a two-column grid. setupViews binds the views and loads a
 * banner ad into the placeholder frame. It shows the splash interstitial when one exists, and, if
 * READ_CONTACTS is granted, fills the grid from ContactRepository.getGroups() and toggles the
 * empty-state layout. onResume calls loadGroups, which builds a fresh adapter with the same
 * empty-state rule, so the grid is reloaded each time the activity resumes. Selection state lives
 * in static fields shared by every instance. updateSelectionTitle writes "selected/total" into
 * that static action mode, and the support action mode callbacks hide the toolbar while a mode
 * runs and show it again when it ends.
 */
package com.group.contactlist.calldialer.Activity;

import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.calllog.GroupGridListener;
import app.calllog.GroupGridAdapter;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.GroupActivityClickListener;
import app.contacts.ui.ActionModeCallback;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.group.contactlist.calldialer.R;

import store.ContactStore;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import repository.ContactRepository;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.core.content.ContextCompat;

public final class GroupActivity extends BaseLocaleActivity implements GroupGridListener {

    public final ActionModeCallback actionModeCallback = new ActionModeCallback(1, this);
    public static final ContactStore Companion = new ContactStore(18, 0);
    /**
     * These selection fields are static, so every GroupActivity instance shares them for the life
     * of the process; nothing in this class clears selectedGroups.
     */
    public static final ArrayList selectedGroups = new ArrayList();
    public static boolean isSelectionActive;
    public static ActionMode actionMode;

    public RecyclerView        groupsRecyclerView;
    public LinearLayout        emptyGroupsLayout;
    public FloatingActionButton   addGroupButton;
    public Toolbar             groupToolbar;
    public boolean             isGroupLoaded;
    public ShimmerFrameLayout  shimmerLayout;
    public FrameLayout         placeholderFrame;
    public GroupGridAdapter groupsAdapter;

    /**
     * Does nothing while actionMode is null. Otherwise it queries the groups again through a new
     * ContactRepository on every call; for example, 3 selected out of 10 groups gives the title
     * "3/10".
     */
    public final void updateSelectionTitle() {
        ActionMode mode = actionMode;
        if (mode != null) {
            mode.setTitle(Integer.valueOf(selectedGroups.size()) + "/" + new ContactRepository(this).getGroups().size());
        }
    }

    @Override
    public final void onSupportActionModeFinished(androidx.appcompat.view.ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Toolbar toolbar = groupToolbar;
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            // throwUninitializedPropertyAccessException always throws, so the statement after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("group_toolbar");
            throw null;
        }
    }

    /**
     * Hides the group toolbar, with the same unbound-field rule as onSupportActionModeFinished.
     */
    @Override
    public final void onSupportActionModeStarted(androidx.appcompat.view.ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Toolbar toolbar = groupToolbar;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("group_toolbar");
            throw null;
        }
    }

    @Override
    public final void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        View groupsView = findViewById(R.id.rcvGroups);
        Intrinsics.checkNotNullExpressionValue(groupsView, "findViewById(R.id.rcvGroups)");
        groupsRecyclerView = (RecyclerView) groupsView;

        View addGroupView = findViewById(R.id.fb_add_group);
        Intrinsics.checkNotNullExpressionValue(addGroupView, "findViewById(R.id.fb_add_group)");
        addGroupButton = (FloatingActionButton) addGroupView;

        View emptyGroupsView = findViewById(R.id.ll_no_groups);
        Intrinsics.checkNotNullExpressionValue(emptyGroupsView, "findViewById(R.id.ll_no_groups)");
        emptyGroupsLayout = (LinearLayout) emptyGroupsView;

        View toolbarView = findViewById(R.id.group_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.group_toolbar)");
        groupToolbar = (Toolbar) toolbarView;

        View shimmerView = findViewById(R.id.shimmer_layout);
        Intrinsics.checkNotNullExpressionValue(shimmerView, "findViewById(R.id.shimmer_layout)");
        shimmerLayout = (ShimmerFrameLayout) shimmerView;

        View placeholderView = findViewById(R.id.frame_placeholder);
        Intrinsics.checkNotNullExpressionValue(placeholderView, "findViewById(R.id.frame_placeholder)");
        placeholderFrame = (FrameLayout) placeholderView;

        // The banner ad is loaded into placeholderFrame, with the shimmer layout passed alongside
        // it as the loading view.
        FrameLayout frame = placeholderFrame;
        ShimmerFrameLayout shimmerFrame = shimmerLayout;
        if (shimmerFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shimmer_layout");
            throw null;
        }
        AdHelper.loadBannerAd(this, frame, shimmerFrame);
        // The interstitial is shown every time setupViews runs while SplashActivity.interstitialAd is
        // set. Unlike HistoryItemActivity.onBackPressed, there is no counter here.
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        Toolbar toolbar = groupToolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new GroupActivityClickListener(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("group_toolbar");
            throw null;
        }

        ContactRepository repository = new ContactRepository(this);
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        // 0 is PackageManager.PERMISSION_GRANTED. When it is denied, this method only shows a
        // toast and makes no permission request.
        if (permission == 0) {
            ArrayList groups = repository.getGroups();
            // Only setupViews sets the two-column layout manager; loadGroups replaces just the
            // adapter.
            getGroupsRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
            groupsAdapter = new GroupGridAdapter(this, groups, this);
            RecyclerView recycler = getGroupsRecyclerView();
            GroupGridAdapter adapter = groupsAdapter;
            if (adapter != null) {
                recycler.setAdapter(adapter);
                if (groups.isEmpty()) {
                    // emptyGroupsLayout was bound earlier in this method, so it is used here
                    // without the null check that loadGroups makes.
                    emptyGroupsLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyGroupsLayout.setVisibility(View.GONE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("groupsAdapter");
                throw null;
            }
        } else {
            Toast.makeText(this, "Asking", Toast.LENGTH_SHORT).show();
        }

        FloatingActionButton fab = addGroupButton;
        if (fab != null) {
            fab.setOnClickListener(new GroupActivityClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fb_add_group");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException naming "rcvGroups" if it is called before
     * setupViews binds the recycler.
     */
    public final RecyclerView getGroupsRecyclerView() {
        RecyclerView recycler = groupsRecyclerView;
        if (recycler != null) return recycler;
        Intrinsics.throwUninitializedPropertyAccessException("rcvGroups");
        throw null;
    }

    /**
     * Rebuilds the grid from a fresh getGroups() query whenever the permission is granted. The new
     * adapter is set on the recycler but not stored in groupsAdapter, which keeps the one made in
     * setupViews.
     */
    public final void loadGroups() {
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        if (permission == 0) {
            ContactRepository repository = new ContactRepository(this);
            ArrayList groups = repository.getGroups();
            GroupGridAdapter adapter = new GroupGridAdapter(this, groups, this);
            getGroupsRecyclerView().setAdapter(adapter);

            View emptyLayoutTarget;
            // Same empty-state rule as setupViews: an empty group list shows ll_no_groups and a
            // non-empty one hides it.
            if (groups.isEmpty()) {
                emptyLayoutTarget = emptyGroupsLayout;
                if (emptyLayoutTarget != null) {
                    emptyLayoutTarget.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ll_no_groups");
                    throw null;
                }
            } else {
                emptyLayoutTarget = this.emptyGroupsLayout;
                if (emptyLayoutTarget != null) {
                    emptyLayoutTarget.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ll_no_groups");
                    throw null;
                }
            }
        } else {
            Toast.makeText(this, "Asking", Toast.LENGTH_SHORT).show();
        }
    }

    public GroupActivity() {
        super(R.layout.activity_group);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the groups on every resume, so groups added or removed while the activity was in
        // the background appear when it returns.
        loadGroups();
    }
}
