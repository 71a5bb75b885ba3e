package com.group.contactlist.calldialer.CallDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import callerid.EndClickListener;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import app.task.DispatchRunnable;

import app.contacts.ui.ConstantClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Post-call screen showing the current date and time, with click handlers on three rows and a
 * close icon. Going back or being destroyed ends the whole app process, not just this screen.
 */
public final class EndActivity extends AppCompatActivity{
    /**
     * Zero serves as the index of the first permission result, the Toast length (LENGTH_SHORT) and
     * a listener argument, so changing this value changes all three.
     */
    public static final int defaultFlag = 0;

    public final String numberExtraKey = "mobile_number";

    /**
     * Request code for CALL_PHONE; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    public final int permissionRequestCode = 1;

    public TextView nameTextView;

    public TextView numberTextView;

    public LinearLayout numbersLayout;

    public TextView statusTextView;

    public TextView endTimeTextView;

    public TextView dateTextView;

    public ImageView closeButton;

    public LinearLayout layout1;

    public LinearLayout callBackLayout;

    public LinearLayout messageLayout;

    public Handler handler;

    // Pads values below ten with a leading zero.
    public static String formatTwoDigits(long value) {
        // Example: 7 gives "07", while 10 and 45 are returned unchanged.
        return (value >= 10) ? String.valueOf(value) : "0" + value;
    }

        public TranslateAnimation slideAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "activity.window.decorView");
        // API 30 and above hide the navigation bar through WindowInsetsController. Older versions
        // fall back to the deprecated system UI visibility flags.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowInsetsController insetsController = view.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
        else {
            // uiMode & 0x30 keeps only the night-mode bits; 32 (0x20) means night mode is on.
            switch (getResources().getConfiguration().uiMode & 0x30) {
                case 1:
                case 32:
                    // The & binds before the |, so only the light-status-bar bit (0x2000) survives
                    // from the current flags. Hide-navigation (0x2) and immersive-sticky (0x1000)
                    // are then added, so current flags 0x2010 become 0x3002.
                    view.setSystemUiVisibility(view.getSystemUiVisibility() & 0x2000 | 0x2 | 0x1000);
                    break;
                default:
                    view = this.getWindow().getDecorView();
                    // 12290 is 0x3002: light status bar, immersive sticky and hidden navigation.
                    // Outside night mode, dark status-bar icons are therefore always forced on.
                    view.setSystemUiVisibility(12290);
            }
        }
        // Offsets are relative to the view itself. It starts one full width to the right (1.0) and
        // ends in place (0.0), with no vertical movement, over 500 ms at constant speed.
        this.slideAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        final TranslateAnimation slideAnimation = this.slideAnimation;
        Intrinsics.checkNotNull(slideAnimation);
        slideAnimation.setDuration(500L);
        final TranslateAnimation animation = this.slideAnimation;
        Intrinsics.checkNotNull(animation);
        animation.setInterpolator(new LinearInterpolator());
        final View nameView = this.findViewById(R.id.call_result_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.call_result_name)");
        this.nameTextView = (TextView)nameView;
        final View numberView = this.findViewById(R.id.call_number);
        Intrinsics.checkNotNullExpressionValue(numberView, "findViewById(R.id.call_number)");
        this.numberTextView = (TextView)numberView;
        final View numbersView = this.findViewById(R.id.m_numbers);
        Intrinsics.checkNotNullExpressionValue(numbersView, "findViewById(R.id.m_numbers)");
        this.numbersLayout = (LinearLayout)numbersView;
        final View statusView = this.findViewById(R.id.call_result_status);
        Intrinsics.checkNotNullExpressionValue(statusView, "findViewById(R.id.call_result_status)");
        this.statusTextView = (TextView)statusView;
        final View endTimeView = this.findViewById(R.id.call_result_end_time);
        Intrinsics.checkNotNullExpressionValue(endTimeView, "findViewById(R.id.call_result_end_time)");
        this.endTimeTextView = (TextView)endTimeView;
        final View dateView = this.findViewById(R.id.today_date);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(R.id.today_date)");
        this.dateTextView = (TextView)dateView;
        final View closeView = this.findViewById(R.id.call_result_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.call_result_close)");
        this.closeButton = (ImageView)closeView;
        final View layout1View = this.findViewById(R.id.ll1);
        Intrinsics.checkNotNullExpressionValue(layout1View, "findViewById(R.id.ll1)");
        this.layout1 = (LinearLayout)layout1View;
        final View callBackView = this.findViewById(R.id.ll2);
        Intrinsics.checkNotNullExpressionValue(callBackView, "findViewById(R.id.ll2)");
        this.callBackLayout = (LinearLayout)callBackView;
        final View messageView = this.findViewById(R.id.ll3);
        Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(R.id.ll3)");
        this.messageLayout = (LinearLayout)messageView;
        final Calendar now = Calendar.getInstance();
        // Both formats follow the device locale, so month names and the AM/PM marker are
        // localized. hh is a 12-hour clock.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        final String date = dateFormat.format(now.getTime());
        final String time = timeFormat.format(now.getTime());
        final TextView dateTextView = this.dateTextView;
        // Every field checked in this chain was assigned from a non-null view just above, so each
        // check passes and setup always reaches the return.
        if (dateTextView != null) {
            dateTextView.setText(date + " , Time: " + time + " Min");
            // The handler is kept in a field so that onBackPressed can remove the delayed task
            // before exiting. It must exist by then, or onBackPressed throws.
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.postDelayed(new DispatchRunnable(21, this), 500L);
            final LinearLayout layout1 = this.layout1;
            if (layout1 != null) {
                layout1.setOnClickListener(new ConstantClickListener(10));
                final LinearLayout callBackLayout = this.callBackLayout;
                if (callBackLayout != null) {
                    callBackLayout.setOnClickListener(new EndClickListener(this, defaultFlag));
                    final LinearLayout messageLayout = this.messageLayout;
                    if (messageLayout != null) {
                        messageLayout.setOnClickListener(new EndClickListener(this, 1));
                        final ImageView closeButton = this.closeButton;
                        if (closeButton != null) {
                            closeButton.setOnClickListener(new ConstantClickListener(11));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("end_result_exit");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ll3");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ll2");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ll1");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("today_date");
        throw null;
    }

    /*
     * Called when the user grants or denies a requested permission.
     * For this activity's request code, if the first permission was granted and CALL_PHONE is held,
     * the number shown on screen is called directly, unless it is "+91 **" or "Private Number",
     * in which case the dialer is opened with no number.
     * If CALL_PHONE is not held yet, it is requested again.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, as for a cancelled request, counts as denied. 0 is
            // PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[defaultFlag] == 0) {
                // Check if the CALL_PHONE permission has been granted
                if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != 0) {
                    // Request the CALL_PHONE permission to be granted
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, permissionRequestCode);
                    return;
                }
                // Get the number shown on screen
                final CharSequence number = this.getCallNumber().getText();
                // Check if the number is one of the unwanted numbers
                if (!number.equals("+91 **") && !number.equals("Private Number")) {
                    // Call the number directly
                    final Intent callIntent = new Intent("android.intent.action.CALL");
                    callIntent.setData(Uri.parse("tel:" + number));
                    // ACTION_CALL places the call without asking the user, which is why CALL_PHONE
                    // is checked just before.
                    this.startActivity(callIntent);
                }
                else {
                    // Open the dialer with no number
                    final Intent dialerIntent = new Intent("android.intent.action.DIAL");
                    this.startActivity(dialerIntent);
                }
            }
            else {
                // Show a toast message indicating that the permission was denied
                Toast.makeText(this, "Permission Denied", defaultFlag).show();
            }
        }
    }

    /*
     * Returns the TextView containing the call number.
     * If the view has not been initialized yet, an UninitializedPropertyAccessException is thrown.
     */
    public final TextView getCallNumber() {
        final TextView numberTextView = this.numberTextView;
        if (numberTextView != null) {
            return numberTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("call_number");
        // Unreachable because the call above always throws; this return only satisfies the
        // compiler.
        return null;
    }

    /*
     * If the animation is not null, the cancel() method is called to stop the animation.
     * System.exit(1) is called to end the application with an exit code of 1.
     * The throw statement throws a RuntimeException stating that System.exit returned normally
     * , while it was supposed to halt the JVM
     */
    @Override
    public final void onBackPressed() {
        // super.onBackPressed only schedules this activity's finish. The exit below ends the
        // process right after, so later lifecycle callbacks such as onDestroy may never run.
        super.onBackPressed();
        final TranslateAnimation slideAnimation = this.slideAnimation;
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        final Handler handler = this.handler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
        // A null token removes every pending callback and message on this handler, including the
        // delayed task posted in onCreate.
        handler.removeCallbacksAndMessages(null);
        // Ends the whole process with status 1, taking every activity and service running in it
        // along with this screen.
        System.exit(1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /*
     * If the animation is not null, the cancel() method is called to stop the animation. System.exit(1) is called to exit the application, and a RuntimeException is thrown as System.exit should never return normally.
     */
    @Override
    public final void onDestroy() {
        // The exit below never returns, so any destroy-time work has to be placed before it.
        final TranslateAnimation slideAnimation = this.slideAnimation;
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        System.exit(1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
