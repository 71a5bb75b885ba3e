/*
 * Holds one AndroidX AlertDialog and dismisses it whenever the view it is attached to is clicked.
 * The constructor stores the dialog and type. onClick switches on type, yet all eleven branches
 * make the same call, so two instances that differ only in type behave alike.
 */
package app.contacts.ui;

import android.view.View;



import androidx.appcompat.app.AlertDialog;

/**
 * Closes a dialog when tapped. Every branch ends in dismiss, so the type value only records which
 * screen created the listener and does not change the result.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    // selects which screen's dialog this listener dismisses
    public final int type;
    /**
     * Dismissed on every click; dismissing a dialog that is no longer showing has no further
     * effect.
     */
    public final AlertDialog dialog;

    /**
     * The dialog passed in is the one dismissed on every click, so it must not be null.
     */
    public DismissDialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Ten numbered cases and a default all make one identical call.
        switch (this.type) {

            case 0: {
                this.dialog.dismiss();
                return;
            }
            case 1: {
                this.dialog.dismiss();
                return;
            }
            case 2: {
                this.dialog.dismiss();
                return;
            }
            case 3: {
                this.dialog.dismiss();
                return;
            }
            case 4: {
                this.dialog.dismiss();
                return;
            }
            case 5: {
                this.dialog.dismiss();
                return;
            }
            case 6: {
                this.dialog.dismiss();
                return;
            }
            case 7: {
                this.dialog.dismiss();
                return;
            }
            case 8: {
                this.dialog.dismiss();
                return;
            }
            case 9: {
                this.dialog.dismiss();
                return;
            }

            // Values not listed above, including negative ones, also just dismiss the dialog.
            default: {
                this.dialog.dismiss();
                return;
            }
        }
    }
}
