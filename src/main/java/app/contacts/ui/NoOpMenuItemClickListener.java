/*
 * Every action code returns true, so each click is marked as handled without doing anything; the
 * code only tells the instances apart.
 */
package app.contacts.ui;

import android.view.MenuItem;



// Menu item handlers that only consume the click.
public final class NoOpMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final int action;

    public NoOpMenuItemClickListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
