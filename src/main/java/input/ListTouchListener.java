/*
 * A touch listener on the dialer's contact list. It starts the keypad's slide-out on a
 * finger-down, but only while the keypad table is showing, so later touches do not restart it.
 */
package input;

import android.view.MotionEvent;
import android.view.View;

import app.contacts.ui.DialerVisibilityAction;
import app.task.DispatchRunnable;

import com.group.contactlist.calldialer.Activity.DialerScreen;

/**
 * Touching the matching-contacts list slides the keypad away and leaves the dial icon to bring it
 * back (kind 3: the dialer list).
 */
public final class ListTouchListener implements View.OnTouchListener {

    public final int kind;
    public final DialerScreen screen;

    public ListTouchListener(int kind, DialerScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View buttonLayout = screen.buttonLayout;
        if (event.getAction() == MotionEvent.ACTION_DOWN && screen.dialerTable.getVisibility() == View.VISIBLE) {
            // Moving the layout down by its own height takes it just out of view. The end action
            // runs only after the 300 ms animation completes.
            buttonLayout.animate().translationY(buttonLayout.getHeight()).setDuration(300L)
                    .withEndAction(new DispatchRunnable(15, new DialerVisibilityAction(screen, 0))).start();
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
