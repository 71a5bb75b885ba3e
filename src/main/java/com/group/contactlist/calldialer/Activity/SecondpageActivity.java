/*
 * Takes the user through a permission sequence that ends in Activity_Permission_DefaultScreen.
 * setupViews turns off the "show_permission" flag and wires the allow button to a ClickDispatcher.
 * When the permission request with code 5 comes back fully granted, openPermissionEditor sends
 * Xiaomi devices to the MIUI permission editor and other devices straight to
 * requestOverlayPermission. The MIUI editor's result then also leads into
 * requestOverlayPermission. The overlay step loops through system settings until
 * Settings.canDrawOverlays is true, then starts the next activity and finishes this one.
 */
package com.group.contactlist.calldialer.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import app.task.DispatchRunnable;

import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen;
import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.listeners.ClickDispatcher;

import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.SecondpageDialogListener;

import prefs.AppPreferences;

public final class SecondpageActivity extends BaseLocaleActivity {
   /**
    * Request codes compared in onActivityResult and onRequestPermissionsResult to tell the results
    * apart; a request and its matching check have to use the same field.
    */
   public final int overlayRequestCode = 42389;
   public final int permissionRequestCode = 5;
   public final int miuiRequestCode = 55;

   public SecondpageActivity() {
      super(R.layout.activity_secondpage);
   }

   public final void requestOverlayPermission() {
      if (!Settings.canDrawOverlays(this)) {
         Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
         // Besides opening the overlay settings for a result, this posts DispatchRunnable 17 half
         // a second later, on the Looper of the calling thread, through the no-argument Handler.
         this.startActivityForResult(intent, this.overlayRequestCode);
         (new Handler()).postDelayed(new DispatchRunnable(17, this), 500L);
      } else {
         // Overlay drawing is already allowed, so no settings screen is shown; finishing removes
         // this activity from the back stack.
         Intent intent = new Intent(this, Activity_Permission_DefaultScreen.class);
         this.startActivity(intent);
         this.finish();
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The MIUI editor's result code is ignored; the overlay step runs next whatever the user did
      // there.
      if (requestCode == this.miuiRequestCode) {
         this.requestOverlayPermission();
      } else if (requestCode == this.overlayRequestCode) {
         // The overlay check is repeated rather than trusting resultCode. When it is still denied,
         // the dialog's Cancel button has a null listener, so it only dismisses, while Open
         // Settings uses SecondpageDialogListener index 0.
         if (Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(this, Activity_Permission_DefaultScreen.class);
            this.startActivity(intent);
            this.finish();
         } else {
            (new AlertDialog.Builder(this)).setTitle("Overlay Permission required").setMessage("Please grant overlay permission in settings.").setPositiveButton("Open Settings", new SecondpageDialogListener(this, 0)).setNegativeButton("Cancel", null).show();
         }
      }

   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == this.permissionRequestCode) {
         // 0 is PackageManager.PERMISSION_GRANTED
         boolean allGranted = grantResults.length > 0;
         // An empty grantResults array, as when the request is interrupted, counts as not
         // granted.
         for (int result : grantResults) {
            if (result != 0) {
               allGranted = false;
               break;
            }
         }

         if (allGranted) {
            this.openPermissionEditor();
            return;
         }

         (new AlertDialog.Builder(this)).setTitle("Permissions required").setMessage("Please grant all the required permissions in settings.").setPositiveButton("Open Settings", new SecondpageDialogListener(this, 1)).setNegativeButton("Cancel", null).show();
      }
   }

   public final void openPermissionEditor() {
      // ignoreCase is true, so a Build.MANUFACTURER of "Xiaomi" or "XIAOMI" also matches.
      if (StringsKt.equals("xiaomi", Build.MANUFACTURER, true)) {
         try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", this.getPackageName());
            this.startActivityForResult(intent, this.miuiRequestCode);
         } catch (Exception e) {
            // If the MIUI editor cannot be started, the app details screen opens through
            // startActivity; no result comes back, so requestOverlayPermission is not reached from
            // this path.
            this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.getPackageName())));
         }
      } else {
         this.requestOverlayPermission();
      }

   }

   @Override
   public final void setupViews() {
      ActionBar actionBar = this.getSupportActionBar();
      // Unlike the null-tolerant checks in the other activities, this throws NullPointerException
      // when the theme supplies no support action bar.
      Intrinsics.checkNotNull(actionBar);
      actionBar.hide();
      this.setContentView(R.layout.activity_secondpage);
      AppPreferences appPrefs = this.preferences;
      Intrinsics.checkNotNull(appPrefs);
      SharedPreferences.Editor editor = appPrefs.editor;
      editor.putBoolean("show_permission", false);
      // apply updates the in-memory preferences at once and writes to disk asynchronously.
      editor.apply();
      View view = this.findViewById(R.id.btn_allow_permission);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_allow_permission)");
      ((RelativeLayout)view).setOnClickListener(new ClickDispatcher(11, this));
   }
}
