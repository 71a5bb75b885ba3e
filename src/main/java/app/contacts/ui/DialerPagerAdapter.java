/*
 * Supplies a ViewPager with fragments from a list that callers fill after construction, and names
 * the first three pages. The page count and each page come straight from that list. The titles are
 * fixed by position (favorites, history, contacts) and do not depend on which fragments were
 * added.
 */
package app.contacts.ui;

import android.content.Context;

import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DialerPagerAdapter extends FragmentPagerAdapter {
    public final android.content.Context context;
    /**
     * Starts empty, so the pager has no pages until callers add fragments. getItem indexes it
     * directly, so every position asked for must be below its size.
     */
    public final ArrayList<Fragment> fragments;

    public DialerPagerAdapter(android.content.Context context, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.fragments = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String string;
        String message;
        switch (i) {
            case 0:
                string = this.context.getResources().getString(R.string.favorites);
                // Only the text of the null-check failure message; it plays no part in the
                // returned title.
                message = "context.resources.getString(R.string.favorites)";
                break;
            case 1:
                string = this.context.getResources().getString(R.string.history);
                message = "context.resources.getString(R.string.history)";
                break;
            case 2:
                string = this.context.getResources().getString(R.string.contacts);
                message = "context.resources.getString(R.string.contacts)";
                break;
            default:
                // Positions past 2 get an empty title and skip the null check.
                return "";
        }
        Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }
}
