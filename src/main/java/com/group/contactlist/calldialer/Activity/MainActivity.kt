/*
 * Hosts the main screen: a three-page pager of favorites, call history and contacts with matching
 * custom tabs, plus a search view, a dialer button, a menu and a filter thumbnail. setupViews
 * assigns every lateinit view, fragment and the update manager, so it has to run before onResume,
 * onBackPressed or clearSelections touch them. Pressing back leads to a review prompt, an exit
 * bottom sheet with a preloaded native ad, or an offline confirmation. Selection and action-mode
 * state lives in static fields of the three fragment classes, and clearSelections resets all of it
 * through this activity's adapters.
 */
package com.group.contactlist.calldialer.Activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import callbacks.ContactLoadAction
import app.ads.AdHelper
import app.contacts.AllContactsFragment
import app.contacts.CallHistoryFragment
import app.contacts.FavoritesFragment
import app.contacts.ui.BaseLocaleActivity
import app.contacts.ui.ContactsTask
import app.contacts.ui.ContactsClickDispatcher
import app.contacts.ui.DialerPagerAdapter
import app.contacts.ui.DismissDialogClickListener
import app.contacts.ui.DialogDismissListener
import app.contacts.ui.MainMenuClickListener
import app.contacts.ui.MainPagerListener
import app.contacts.ui.MainUpdateListener
import app.contacts.ui.ReviewCompleteListener
import app.contacts.ui.SearchQueryListener
import app.contacts.ui.SuccessCallbackAdapter
import app.contacts.ui.UpdateResultListener
import app.ads2.NativeAdInflater
import prefs.AppPreferences
import callbacks.FavoritesSelection
import state.TabState
import tabs.TabSelectionListener
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.ReviewManagerFactory
import com.group.contactlist.calldialer.CustomClass.CustomViewPager
import com.group.contactlist.calldialer.R
import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : BaseLocaleActivity(R.layout.activity_main), FavoritesSelection {
    companion object {
        /**
         * Shared across instances and assigned in setupViews, so reading these before setupViews
         * has run throws UninitializedPropertyAccessException, and they point at the views of
         * whichever instance ran setupViews last.
         */
        lateinit var toolbar: Toolbar
        lateinit var fbDialer: FloatingActionButton

        /**
         * For each of the three fragments, clears the selection and refreshes its adapter only
         * when that fragment's selection flag is set, then resets the flag. After that it ends any
         * open action mode, so the selections are already empty when the modes finish.
         */
        @JvmStatic
        fun clearSelections(activity: MainActivity) {
            // Clear all contacts selection
            AllContactsFragment.store.apply {
                if (AllContactsFragment.multiSelect) {
                    selection.clear()
                    // Adapters are nullable and refreshed with a safe call, so a fragment whose
                    // adapter is not built yet only has its selection cleared.
                    activity.getContactsFragment().contactsAdapter?.notifyDataSetChanged()
                    AllContactsFragment.multiSelect = false
                }
            }

            // Clear all favorites selection
            if (FavoritesFragment.isLongPressEnabled) {
                FavoritesFragment.selectedFavorites.clear() // Clear the selected items
                activity.favoritesFragment.favoritesAdapter?.notifyDataSetChanged()
                FavoritesFragment.isLongPressEnabled = false
            }

            // Clear all recents selection
            CallHistoryFragment.store.apply {
                if (CallHistoryFragment.isSelecting) {
                    selection.clear()
                    activity.historyFragment.adapter?.notifyDataSetChanged()
                    CallHistoryFragment.isSelecting = false
                }
            }

            // Finish any active action modes
            AllContactsFragment.store.let { store ->
                if (store.actionMode != null) {
                    // After finishing, the stored mode is cleared so a second call to
                    // clearSelections does not finish it again.
                    store.actionMode!!.finish()
                    store.clearActionMode()
                }
            }
            // Nulling the static field after finish keeps the later null check meaningful for the
            // next call.
            FavoritesFragment.actionMode?.let {
                it.finish()
                FavoritesFragment.actionMode = null
            }
            CallHistoryFragment.store.apply {
                if (CallHistoryFragment.store.actionMode != null) {
                    CallHistoryFragment.store.actionMode!!.finish()
                    CallHistoryFragment.store.clearActionMode()
                }
            }
        }
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: CustomViewPager
    /**
     * Nullable, and set in setupViews or setPreferences. onBackPressed and setupViews dereference
     * it with !!, so it must be set before either of them reads it.
     */
    @JvmField var prefsHelper: AppPreferences? = null
    private lateinit var searchView: SearchView
    lateinit var ivVertDots: ImageView
    private lateinit var ivProfileFilter: CircleImageView
    private lateinit var rlImageBgColor: RelativeLayout
    private lateinit var tvThumbnail: TextView
    private lateinit var contactsFragment: AllContactsFragment
    private lateinit var favoritesFragment: FavoritesFragment
    private lateinit var historyFragment: CallHistoryFragment
    /**
     * Built once in setupViews so the native ad can load into it before the user presses back.
     */
    @JvmField var exitBottomSheet: BottomSheetDialog? = null
    private var btnExit: AppCompatButton? = null
    /**
     * The only request code onRequestPermissionsResult acts on.
     */
    private val PERMISSION_REQUEST_CODE = 101
    private var isStorageAccessGranted = true
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var framePlaceholder: FrameLayout
    private lateinit var loadingNativeShimmer: ShimmerFrameLayout
    private lateinit var frameNative: FrameLayout
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Fixed to IMMEDIATE, so the FLEXIBLE listener registration in setupViews and its removal in
     * onDestroy are both skipped, while onResume re-checks update info on every resume.
     */
    @JvmField val updateMode = AppUpdateType.IMMEDIATE
    /**
     * Read by onBackPressed. While false, and "rate_submit" is not stored, the review flow runs
     * instead of the exit sheet.
     */
    @JvmField var reviewShown = false
    /** Set while the contacts tab is showing; import and export are offered only then. */
    @JvmField var contactsTabShown = false
    /**
     * Created with the activity so the same instance can be registered and later unregistered in
     * FLEXIBLE mode.
     */
    val updateListener = MainUpdateListener(this)

    fun getSearchView() = searchView

    /**
     * Builds the export dialog from its layout. Save hands the file-name field, this activity and
     * the dialog to ContactsClickDispatcher with code 2, and cancel only dismisses.
     */
    fun showExportDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_export_contacts, null)
        val edFileName =view.findViewById<TextInputEditText>(R.id.ed_file_name)
        val btnSave = view.findViewById<TextView>(R.id.btn_save)
        val btnCancel =view.findViewById<TextView>(R.id.btn_cancel)

        val builder = androidx.appcompat.app.AlertDialog.Builder(this).setView(view)
        val dialog = builder.create()
        btnSave.setOnClickListener(ContactsClickDispatcher(edFileName,this,dialog,2))
        btnCancel.setOnClickListener(DismissDialogClickListener(dialog, 3))

        dialog.show()
    }

    /**
     * Compares the filter against the localized all-contacts string. On a match it shows the
     * profile icon on a transparent tint. Otherwise it shows the filter's first letter on dark
     * green, so "work" is shown as "W".
     */
    fun updateThumbnail(filter: String) {
        if (filter == resources.getString(R.string.all_contacts)) {
            ivProfileFilter.visibility = View.VISIBLE
            tvThumbnail.visibility = View.GONE
            rlImageBgColor.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(android.R.color.transparent))
        } else {
            ivProfileFilter.visibility = View.GONE
            tvThumbnail.visibility = View.VISIBLE
            tvThumbnail.text = filter.uppercase().firstOrNull().toString()
            rlImageBgColor.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.darkgreen))
        }
    }

    /**
     * When online, the review flow runs instead of the exit sheet until "rate_submit" is set or
     * reviewShown is true. When offline, a plain confirm dialog is shown, and its exit button
     * closes every activity in the task.
     */
    override fun onBackPressed() {
        // Connectivity is read on each back press, so toggling the network between presses changes
        // which path is taken.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        if (isConnected) {
            // super.onBackPressed is never called, so back alone never finishes the activity;
            // leaving happens only through the exit button or the offline dialog.
            if (!prefsHelper!!.sharedPreferences.getBoolean("rate_submit", false)&& !reviewShown) {
            val manager = ReviewManagerFactory.create(this)
            val flow = manager.requestReviewFlow()
            flow.addOnCompleteListener(ReviewCompleteListener(manager, this))
            } else {
                exitBottomSheet!!.show()
                // The exit button's listener is reassigned on each press that reaches the sheet,
                // with MainMenuClickListener code 0.
                btnExit!!.setOnClickListener(MainMenuClickListener(this, 0))
                exitBottomSheet!!.show()
            }
        } else {
            // Offline, neither the review request nor the sheet's ad is used; the confirm dialog
            // needs no network.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit))
                .setPositiveButton(getResources().getString(R.string.exit), DialogInterface.OnClickListener { _, _ ->
                    finishAffinity()
                })
                .setNegativeButton(getResources().getString(R.string.cancel), DialogDismissListener(0))
            val alert = builder.create()
            alert.show()
        }
    }

    /**
     * Unregistration mirrors the FLEXIBLE-only registration in setupViews, so a listener is
     * removed only if it was added.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (updateMode == AppUpdateType.FLEXIBLE) {
            appUpdateManager.unregisterListener(updateListener)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 101 is handled. An empty grantResults, as when the request is
        // cancelled, counts as denied and shows the error dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if ((grantResults.isNotEmpty() && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                // Permission was granted, proceed with file export
                showExportDialog()
            } else {
                // Permission denied, handle accordingly (e.g., show a message)
                androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getResources().getString((R.string.error)))
                    .setMessage("Permission denied. Cannot export contacts.")
                    .setPositiveButton(getResources().getString((R.string.ok)), null)
                    .show()
            }
        }
    }

    /**
     * Dropping search focus on resume keeps the keyboard from reopening. With updateMode
     * IMMEDIATE, update info is fetched again here through SuccessCallbackAdapter code 0 and
     * UpdateResultListener code 1, while setupViews uses the opposite pair.
     */
    override fun onResume() {
        super.onResume()
        searchView.clearFocus()
        if (updateMode == AppUpdateType.IMMEDIATE) {
            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener(SuccessCallbackAdapter(0, UpdateResultListener(this, 1)))
        }
    }

    /**
     * Wires the whole screen in a fixed order: ads and preferences, then fragments and views, the
     * exit sheet, ads, update checks, tabs, pager, and finally the listeners.
     */
    override fun setupViews() {
        supportActionBar.apply {
           this?.let { actionBar -> actionBar.hide() }
        }
        // The pending flag is cleared only when an interstitial exists, so a flag set while the ad
        // is still null stays set.
        if (SplashActivity.pendingAdShow) {
            SplashActivity.interstitialAd?.let {
                it.show(this)
                SplashActivity.pendingAdShow = false
            }
        }
        prefsHelper = AppPreferences(this)

        contactsFragment = AllContactsFragment()
        favoritesFragment = FavoritesFragment()
        historyFragment = CallHistoryFragment()
        // Registers this activity, as a FavoritesSelection, to hear from the favorites fragment.
        favoritesFragment.updateListener = this

        viewPager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tab_layout)

        fbDialer = findViewById(R.id.fb_dialer)
        toolbar = findViewById(R.id.toolbar)
        searchView = findViewById(R.id.searchView)
        ivVertDots = findViewById(R.id.iv_vert_dots)
        ivProfileFilter = findViewById(R.id.ivProfileFilter)
        shimmerLayout = findViewById(R.id.shimmer_layout)
        framePlaceholder = findViewById(R.id.frame_placeholder)
        rlImageBgColor = findViewById(R.id.rlImageBgColor)
        tvThumbnail = findViewById(R.id.tvThumbnail)

        exitBottomSheet  = BottomSheetDialog(this).apply {
            setContentView(com.group.contactlist.calldialer.R.layout.exit_bottomsheet)
        }
        btnExit = exitBottomSheet!!.findViewById(R.id.btn_exit)
        // The !! lookups make exit_bottomsheet's shimmer and native frame mandatory; the layout
        // lacking either crashes setupViews.
        loadingNativeShimmer = exitBottomSheet!!.findViewById<ShimmerFrameLayout>(R.id.loading_native_big)!!
        frameNative = exitBottomSheet!!.findViewById<FrameLayout>(R.id.frame_native)!!

        // The native ad is requested only when online. A load failure hides the shimmer, and
        // offline hides it at once, so the sheet never shows an endless placeholder.
        if (AdHelper.isNetworkAvailable(this)) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adLoader = AdLoader.Builder(this, getString(R.string.native_ids))
                .forNativeAd(NativeAdInflater(inflater, frameNative, loadingNativeShimmer, 2))
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        loadingNativeShimmer.visibility = View.GONE
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
                        .build()
                )
            adLoader.build().loadAd(AdRequest.Builder().build())
        } else {
            loadingNativeShimmer.visibility = View.GONE
        }
        // The banner is requested without the network check used for the native ad above.
        AdHelper.loadBannerAd(this, framePlaceholder, shimmerLayout)
        // Must be assigned here before onResume reads it, because onResume uses appUpdateManager
        // with no check.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        if (updateMode == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(updateListener)
        }
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener(SuccessCallbackAdapter(1, UpdateResultListener(this,0)))
        searchView.findViewById<ImageView>(R.id.search_mag_icon)
            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search))
        // Tabs are added in the order favorites, history, contacts, which matches the adapter's
        // fragment order, so tab index and page index line up at 0, 1 and 2.
        val favoritesTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val historyTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val contactsTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)

        favoritesTabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(R.drawable.ic_favorites)
        val favoritesTab = tabLayout.newTab()
        favoritesTab.setCustomView(favoritesTabView)
        tabLayout.addTab(favoritesTab)
        // Set the tab title
        favoritesTabView.findViewById<TextView>(R.id.tab_text).text = getResources().getString(R.string.favorites)

        historyTabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(R.drawable.history)
        val historyTab = tabLayout.newTab()
        historyTab.setCustomView(historyTabView)
        tabLayout.addTab(historyTab)

        // Set the recents title
        historyTabView.findViewById<TextView>(R.id.tab_text).text =getResources().getString(R.string.history)

        contactsTabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(R.drawable.ic_contact)
        val contactsTab = tabLayout.newTab()
        contactsTab.setCustomView(contactsTabView)
        tabLayout.addTab(contactsTab)

        // Set the contacts title
        contactsTabView.findViewById<TextView>(R.id.tab_text).text =getResources().getString(R.string.contacts)

        // The pager listener and the tab listener each get this activity, which keeps the pager
        // and the tabs on the same page in both directions.
        viewPager.addOnPageChangeListener(MainPagerListener(this))
        tabLayout.addOnTabSelectedListener(TabSelectionListener(this, 1))

        // getContactsFragment returns the contactsFragment assigned above, so the contacts page
        // and clearSelections use the same instance.
        val adapter = DialerPagerAdapter(this, supportFragmentManager)
        adapter.fragments.add(favoritesFragment)
        adapter.fragments.add(historyFragment)
        adapter.fragments.add(getContactsFragment())
        // Set adapter to ViewPager
        viewPager.adapter = adapter

        // TabState.openContactsTab is a one-shot flag: it opens page 2, contacts, and is reset so
        // the next setupViews starts on page 1, history.
        if (TabState.openContactsTab) {
            viewPager.currentItem = 2
            TabState.openContactsTab = false
        } else {
            // Set the initial tab to 1 (index 1: Recents)
            viewPager.currentItem = 1
        }
        // With three pages, a limit of 2 keeps every page in memory from any position, including
        // the first or the last.
        viewPager.offscreenPageLimit = 2 // Set the number of pages that should be retained to either side of the current page in the view hierarchy

        searchView.clearFocus()
        // Query changes go to SearchQueryListener, and closing the search runs ContactLoadAction
        // with code 17.
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        searchView.setOnCloseListener(ContactLoadAction(17, this))
        // The menu listeners share one class, told apart by codes 1 to 3, with code 0 taken by the
        // exit button.
        fbDialer.setOnClickListener(MainMenuClickListener(this, 1))
        ivVertDots.setOnClickListener(MainMenuClickListener(this, 2))
        // Restores the saved filter's thumbnail at startup; prefsHelper was set a few steps
        // earlier in this method.
        updateThumbnail(prefsHelper!!.getSelectedFilter())
        rlImageBgColor.setOnClickListener(MainMenuClickListener(this, 3))
    }

    override fun setPreferences(preferences: AppPreferences) {
        prefsHelper = preferences
    }

    fun getContactsFragment(): AllContactsFragment {
        return contactsFragment
    }

    /**
     * Only request code 1001 with RESULT_OK, non-null data and a non-null data URI reaches
     * ContactsTask; every other result is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            val contactUri = data.data
            if (contactUri != null) {
                // Create the progress dialog
                val progressDialog = ProgressDialog(this)

                // Get the content resolver and execute the task
                val contactResolver = this@MainActivity.contentResolver
                // ContactsTask gets the activity, its content resolver and a new ProgressDialog,
                // then runs on the selected contact URI.
                val task = ContactsTask(this@MainActivity, contactResolver, progressDialog)
                task.execute(contactUri)
            }
        }
    }
}
