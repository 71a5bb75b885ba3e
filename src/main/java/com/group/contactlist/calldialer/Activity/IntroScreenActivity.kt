/*
 * Shows the intro screen with a banner ad and, only on the first creation per launch, routes the
 * user to the next screen. setupViews binds the views and loads a banner when the network is up,
 * hiding the shimmer otherwise. It then wires the get-started button and checks the preference
 * flag, the runtime permissions, the overlay permission and the role to pick a destination.
 * openMainActivity is the shared exit to MainActivity. It is reached either directly or through
 * onActivityResult once the default-screen activity returns for request code 100.
 */
package com.group.contactlist.calldialer.Activity

import android.Manifest
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.AdHelper
import listeners.ShimmerAdListener
import app.contacts.ui.BaseLocaleActivity
import app.ui.listeners.ClickDispatcher
import com.facebook.shimmer.ShimmerFrameLayout
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen
import com.group.contactlist.calldialer.R
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import roles.RoleHelper

class IntroScreenActivity : BaseLocaleActivity(R.layout.activity_intro_screen) {

    lateinit var getStartedButton: RelativeLayout
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var framePlaceholder: FrameLayout

    public override fun setupViews() {

        supportActionBar!!.hide()

        // Initialize the button
        getStartedButton = findViewById(R.id.btn_get_started)
        val adsLayout = findViewById<LinearLayout>(R.id.ll_ads_layout)
        shimmerLayout = findViewById(R.id.shimmer_layout)
        framePlaceholder = findViewById(R.id.frame_placeholder)

        if (AdHelper.isNetworkAvailable(this)) {
            val adView = AdView(this)

            adView.setAdUnitId(
                getString(R.string.banner_ids)
            )
            adView.setAdSize(AdSize.BANNER)


            // Clearing the placeholder first leaves the new AdView as its only child.
            framePlaceholder.removeAllViews()
            framePlaceholder.addView(adView)

            val requestBuilder = AdRequest.Builder()
            adView.loadAd(requestBuilder.build())

            adView.setAdListener(ShimmerAdListener(shimmerLayout, 4))

        } else {
            // Otherwise simply hide the shimmer and leave frame placeholder empty
            shimmerLayout.visibility = View.GONE
        }

        // Set click listener
        getStartedButton.setOnClickListener(ClickDispatcher(9, this@IntroScreenActivity))


        // SplashActivity.launchHandled makes this routing run once per launch. Later instances of
        // this screen skip it and just show the intro.
        if (!SplashActivity.launchHandled) {
            SplashActivity.launchHandled = true
            val preferences = this.preferences

            var nextIntent: Intent? = null
            // The "show_intro" key defaults to true, so a missing key sends the user down the else
            // branch. The permission checks run only when preferences are null or the flag is
            // stored as false.
            if (preferences == null || !preferences.sharedPreferences.getBoolean("show_intro", true)) {
                // On Android 13 and later the list drops WRITE_EXTERNAL_STORAGE, so five
                // permissions are checked instead of six.
                val isTiramisuOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

                val permissions =
                    if (isTiramisuOrLater) arrayOf<String?>(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    else
                        arrayOf<String?>(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )

                // Check if all permissions are granted
                var granted = true
                // The loop stops at the first permission that is not granted. For example, if
                // CALL_PHONE is denied, granted becomes false and the later permissions are never
                // checked.
                for (permission in permissions) {
                    val permissionResult = ContextCompat.checkSelfPermission(this, permission!!)
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false
                        break
                    }
                }

                // Both the runtime permissions and the overlay permission must hold. If either is
                // missing, control falls through to SecondpageActivity.
                if (granted && Settings.canDrawOverlays(this)) {
                    var isDefaultApp = true

                    // Below Android Q, isDefaultApp stays true, so the user goes straight to the
                    // main screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val roleManager =
                            getSystemService(ROLE_SERVICE) as RoleManager

                        // Check whether the app holds the role
                        isDefaultApp = RoleHelper.isRoleHeld(roleManager)
                    }

                    if (!isDefaultApp) {
                        val defaultScreenIntent = Intent(
                            this,
                            Activity_Permission_DefaultScreen::class.java
                        )
                        // This returns without calling finish, so this activity stays alive to
                        // receive the result. Request code 100 must match the check in
                        // onActivityResult.
                        startActivityForResult(defaultScreenIntent, 100)
                        return  // Don't proceed to main screen yet
                    } else {
                        openMainActivity()
                        return
                    }
                }
                // Permissions not granted → proceed to secondpage
                nextIntent = Intent(this, SecondpageActivity::class.java)
            } else {
                // This starts another instance of this activity. Because launchHandled is already
                // true, the new instance skips routing and only shows the intro.
                nextIntent = Intent(this, IntroScreenActivity::class.java)
            }

            // Finishing after the start removes this instance, so Back does not return to it.
            startActivity(nextIntent)
            this.finish()
        }
    }

    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in the task is brought
        // forward and the activities above it are cleared, instead of a second copy being created.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the main screen opens whether or not the role was
        // granted on the default screen.
        if (requestCode == 100) {
            openMainActivity()
        }
    }
}
