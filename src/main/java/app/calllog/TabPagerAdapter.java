/*
 * Supplies the caller id screen's tab fragments to a ViewPager, creating a new fragment for
 * positions 0 to 3 whenever the pager asks for one. The tab count is fixed by the constructor.
 */
package app.calllog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callerid.CallerIdFirstTabFragment;
import app.callerid.CallerIdFourthTabFragment;
import app.callerid.CallerIdSecondTabFragment;
import app.callerid.RemindersTabFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final int count;

    /**
     * The context argument is not stored; only the count is kept, and FragmentPagerAdapter's
     * single-argument constructor is used.
     */
    public TabPagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new CallerIdFirstTabFragment();
        }
        if (position == 1) {
            return new CallerIdSecondTabFragment();
        }
        if (position == 2) {
            return new RemindersTabFragment();
        }
        return position != 3 ? getItem(position) : new CallerIdFourthTabFragment();
    }
}
