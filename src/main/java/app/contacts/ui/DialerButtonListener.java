/*
 * Handles clicks for four dialer-screen buttons with one listener class, picking the behaviour
 * from the actionType given at construction. Value 0 runs the screen's back handling, 1 slides the
 * button layout into view and then expands the dialer, 2 deletes the last typed character, and any
 * other value places a call. Each branch reads view fields straight off the DialerScreen, so a
 * click before those views are assigned throws an uninitialized-property exception instead of
 * failing silently.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.DialerScreen;

import app.task.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class DialerButtonListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; only 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, places a call.
     */
    public final int actionType;
    public final DialerScreen screen;

    public DialerButtonListener(DialerScreen dialerScreen, int actionType) {
        this.actionType = actionType;
        this.screen = dialerScreen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        DialerScreen dialerScreen = this.screen;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(dialerScreen, "this$0");
                dialerScreen.onBackPressed();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialerScreen, "this$0");
                View buttonLayout = dialerScreen.buttonLayout;
                if (buttonLayout != null) {
                    DialerVisibilityAction action = new DialerVisibilityAction(dialerScreen, 1);
                    buttonLayout.setVisibility(View.VISIBLE);
                    // Starting at a translation equal to the layout's height puts it one full
                    // height below its resting place. For a 600 px layout it begins 600 px down
                    // and the animation below slides it up to 0 over 300 ms.
                    buttonLayout.setTranslationY(buttonLayout.getHeight());
                    // When the slide finishes, the DialerVisibilityAction with mode 1 hides the
                    // dialer icon and shows the number display and keypad table, so that swap
                    // waits for the animation to end.
                    buttonLayout.animate().translationY(0.0f).setDuration(300L).withEndAction(new DispatchRunnable(15, action)).start();
                    return;
                }
                // The helper always throws, so the throw null after it is never reached and only
                // marks this path as ending.
                Intrinsics.throwUninitializedPropertyAccessException("rl_button_layout");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(dialerScreen, "this$0");
                EditText editText = dialerScreen.phoneNumberDisplay;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberDisplay");
                    throw null;
                }
                String number = editText.getText().toString();
                // On empty text there is nothing to delete, so the click does nothing.
                if (number.length() > 0) {
                    TextView numberDisplay = dialerScreen.phoneNumberDisplay;
                    if (numberDisplay != null) {
                        // Drops only the final character, so "5551" becomes "555".
                        String shortened = number.substring(0, number.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(shortened, "substring(...)");
                        numberDisplay.setText(shortened);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberDisplay");
                    throw null;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(dialerScreen, "this$0");
                EditText numberField = dialerScreen.phoneNumberDisplay;
                if (numberField != null) {
                    // The text goes to placeCall as typed, even when it is empty.
                    dialerScreen.placeCall(numberField.getText().toString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberDisplay");
                    throw null;
                }
            }
        }
    }
}
