package app.contacts.ui;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.group.contactlist.calldialer.Activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the tab strip and the activity's contactsTabShown flag in step with the pager. Any scroll-state change also
 * drops list selections and search focus.
 */
public final class MainPagerListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPagerListener(MainActivity activity) {

        this.activity = activity;
    }

    /**
     * Does the same work for every state value.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        MainActivity activity=this.activity;
        MainActivity.clearSelections(activity);
        activity.getSearchView().onActionViewCollapsed();
        activity.getSearchView().clearFocus();
    }

    @Override
    public void onPageSelected(int position) {

        MainActivity activity=this.activity;
        TabLayout tabLayout = activity.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // getTabAt returns null for a position that has no tab, and then no tab is selected.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        ViewPager viewPager = activity.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // The flag is set only for pages after the first two.
        if (viewPager.getCurrentItem() != 0) {
            ViewPager pager = activity.viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            if (pager.getCurrentItem() != 1) {
                activity.contactsTabShown = true;
                return;
            }
        }
        // Pages 0 and 1 leave contactsTabShown cleared.
        activity.contactsTabShown = false;
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }
}
