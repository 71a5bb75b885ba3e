/*
 * Switches the dialer screen between two layouts: mode 0 shows only the dialer icon and removes
 * the number display and keypad table, while any other mode does the reverse. invoke runs the same
 * switch for both branches and returns Unit, so instances can be passed wherever a Kotlin
 * no-argument function is expected. DialerButtonListener uses mode 1 once its slide-in animation
 * ends. Views are changed one at a time after each null check, so if a later view is unassigned,
 * the exception comes after the earlier visibility changes have already been applied.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;

import com.group.contactlist.calldialer.Activity.DialerScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialerVisibilityAction extends Lambda implements Function0 {
    /**
     * Picks which layout to apply; only 0 differs, and every other value expands the dialer.
     */
    public final int mode;
    public final DialerScreen screen;

    public DialerVisibilityAction(DialerScreen dialerScreen, int mode) {
        super(0);
        this.mode = mode;
        this.screen = dialerScreen;
    }

    public final void updateDialerViews() {
        switch (this.mode) {
            case 0:
                DialerScreen dialerScreen = this.screen;
                ImageView iconToShow = dialerScreen.dialerIcon;
                if (iconToShow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialerIcon");
                    throw null;
                }
                // GONE, unlike INVISIBLE, also frees the view's layout space.
                iconToShow.setVisibility(View.VISIBLE);
                View displayToHide = dialerScreen.phoneNumberDisplay;
                if (displayToHide == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberDisplay");
                    throw null;
                }
                displayToHide.setVisibility(View.GONE);
                View tableToHide = dialerScreen.dialerTable;
                if (tableToHide != null) {
                    tableToHide.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialer_table");
                    throw null;
                }
            // Reached for any non-zero mode: hides the icon and makes the display and table
            // visible again.
            default:
                DialerScreen dialerScreen2 = this.screen;
                ImageView iconToHide = dialerScreen2.dialerIcon;
                if (iconToHide == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialerIcon");
                    throw null;
                }
                iconToHide.setVisibility(View.GONE);
                View displayToShow = dialerScreen2.phoneNumberDisplay;
                if (displayToShow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberDisplay");
                    throw null;
                }
                displayToShow.setVisibility(View.VISIBLE);
                View tableToShow = dialerScreen2.dialerTable;
                if (tableToShow != null) {
                    tableToShow.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialer_table");
                    throw null;
                }
        }
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so mode only matters inside updateDialerViews.
        switch (this.mode) {
            case 0:
                updateDialerViews();
                return Unit.INSTANCE;
            default:
                updateDialerViews();
                return Unit.INSTANCE;
        }
    }
}
