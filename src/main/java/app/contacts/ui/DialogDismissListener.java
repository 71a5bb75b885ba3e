/*
 * Dismisses the dialog when one of its buttons is tapped; both branches do the same thing, so the
 * mode value has no effect on the outcome.
 */
package app.contacts.ui;

import android.content.DialogInterface;



public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = mode;
        switch (i) {
            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;

        }
    }
}
