/*
 * One listener class serves several views: the index given at construction picks the behaviour,
 * and every click is routed through the same switch on it.
 */
package app.contacts.ui;

import android.content.Intent;
import android.view.View;

import com.group.contactlist.calldialer.Activity.CustomizeActivity;

/**
 * Indexes 0 to 10 only consume the click, but 9 (the settings' customize row) opens
 * CustomizeActivity first. Any other index ends the whole process.
 */
public final class ConstantClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's life; a listener built with 12, for example, ends the process with
     * exit status 1 on its first click.
     */
    public final int index;

    public ConstantClickListener(int index) {

        this.index = index;
    }

    @Override
    public void onClick(View view) {

        switch (this.index) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                return;
            }
            case 7: {
                return;
            }
            case 8: {
                return;
            }
            case 9: {
                // The clicked view's own context both builds the explicit intent and launches it.
                view.getContext().startActivity(new Intent(view.getContext(), CustomizeActivity.class));
                return;
            }
            case 10: {
                return;
            }
            default: {
                System.exit(1);
                // System.exit does not return normally, so this throw is not reached in a normal
                // run; it only ends the case without falling through.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
    }
}
