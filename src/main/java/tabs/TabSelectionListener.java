/*
 * Moves the host's pager to the position of the picked tab. Only selection acts; unselecting and
 * reselecting do nothing.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;

/**
 * Turns the host's pager to the tab the user picked: kind 1 is MainActivity, kind 2
 * NewCallActivity.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final Object host;
    public final int kind;

    public TabSelectionListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any kind other than 1 casts host to NewCallActivity, so host must match kind or the cast
        // throws ClassCastException.
        if (kind == 1) {
            ((MainActivity) host).viewPager.setCurrentItem(tab.getPosition());
        } else {
            ((NewCallActivity) host).viewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
