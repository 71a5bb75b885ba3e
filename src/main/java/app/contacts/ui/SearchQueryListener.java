/*
 * Filters whichever list the pager is showing as the search text changes. It asks the pager
 * adapter for the current page's fragment, keeps the entries whose name contains the query
 * ignoring case, and hands the result to that page's RecyclerView adapter. It implements both the
 * framework and the AppCompat query-listener interfaces, so one instance can be set on either kind
 * of search view. The activity's viewPager must be set before any text arrives; otherwise a Kotlin
 * uninitialized-property exception is thrown. Submitting adds nothing, because filtering already
 * happens while typing.
 */
package app.contacts.ui;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.group.contactlist.calldialer.Activity.MainActivity;

import app.calllog.ContactListAdapter;
import app.calllog.FavoriteContactAdapter;
import app.calllog.HistoryAdapter;
import app.contacts.AllContactsFragment;
import app.contacts.CallHistoryFragment;
import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import app.model.HistoryModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SearchQueryListener implements SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    /**
     * The pager and fragments are reached through this activity afresh on each text change, never
     * cached.
     */
    public final MainActivity activity;

    public SearchQueryListener(MainActivity mainActivity) {

        this.activity = mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Kotlin's check throws if newText is null.
        Intrinsics.checkNotNullParameter(newText, "newText");
        MainActivity activity=this.activity;
        ViewPager viewPager = activity.viewPager;
        Object fragment = null;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // With no adapter, fragment stays null, and the instanceof checks below then skip
        // filtering on every page.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            ViewPager pager = activity.viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            fragment = adapter.instantiateItem(pager, pager.getCurrentItem());
        }
        ViewPager currentPager = activity.viewPager;
        if (currentPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // Page 0 shows favorites, page 1 the call history, page 2 all contacts.
        int currentItem = currentPager.getCurrentItem();
        if (currentItem == 0) {
            // A fragment of another type yields null, so a page index that does not match its
            // fragment leaves the list unchanged.
            FavoritesFragment favoritesFragment = fragment instanceof FavoritesFragment ? (FavoritesFragment) fragment : null;
            if (favoritesFragment != null) {
                ArrayList filtered = new ArrayList();
                Iterator iterator = favoritesFragment.favorites.iterator();
                while (iterator.hasNext()) {
                    ContactModel contact = (ContactModel) iterator.next();
                    String fullName = contact.fullName;
                    // A favorite with no name matches only the empty query, so it stays listed.
                    if (fullName == null) fullName = "";
                    String lowerName = fullName.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                    // toLowerCase() with no locale follows the device default, unlike the
                    // Locale.ROOT headers further down.
                    String lowerQuery = newText.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                    // Example: query "an" matches "Anna" and "Dan"; an empty query matches every
                    // entry, which restores the full list.
                    if (StringsKt.contains(lowerName, lowerQuery, false)) {
                        filtered.add(contact);
                    }
                }
                RecyclerView.Adapter recyclerAdapter = favoritesFragment.getRecyclerView().getAdapter();
                FavoriteContactAdapter favoriteContactAdapter = recyclerAdapter instanceof FavoriteContactAdapter ? (FavoriteContactAdapter) recyclerAdapter : null;
                if (favoriteContactAdapter != null) {
                    // The adapter's list is replaced, not edited, so favoritesFragment.favorites
                    // keeps the full set for the next query.
                    favoriteContactAdapter.favContacts = filtered;
                    favoriteContactAdapter.notifyDataSetChanged();
                }
            }
        } else if (currentItem == 1) {
            CallHistoryFragment callHistoryFragment = fragment instanceof CallHistoryFragment ? (CallHistoryFragment) fragment : null;
            if (callHistoryFragment != null) {
                ArrayList filtered = new ArrayList();
                Iterator iterator = callHistoryFragment.getHistoryList().iterator();
                while (iterator.hasNext()) {
                    HistoryModel history = (HistoryModel) iterator.next();
                    String name = history.name;
                    // checkNotNull throws if any history entry has a null name, which aborts the
                    // whole filter for that keystroke.
                    Intrinsics.checkNotNull(name);
                    String lowerName = name.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                    String lowerQuery = newText.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                    if (StringsKt.contains(lowerName, lowerQuery, false)) {
                        filtered.add(history);
                    }
                }
                RecyclerView.Adapter recyclerAdapter = callHistoryFragment.getRecyclerView().getAdapter();
                HistoryAdapter historyAdapter = recyclerAdapter instanceof HistoryAdapter ? (HistoryAdapter) recyclerAdapter : null;
                if (historyAdapter != null) {
                    historyAdapter.items = filtered;
                    ArrayList sectioned = new ArrayList();
                    // The sectioning below starts a new header whenever the first letter changes,
                    // so it relies on this order keeping entries with the same initial together;
                    // otherwise one letter gets several headers.
                    List sorted = CollectionsKt.sortedWith(historyAdapter.items, new a0.SortComparator(9));
                    ArrayList lettered = new ArrayList();
                    ArrayList others = new ArrayList();
                    Iterator sortedIterator = sorted.iterator();
                    while (sortedIterator.hasNext()) {
                        HistoryModel entry = (HistoryModel) sortedIterator.next();
                        String entryName = entry.name;
                        Intrinsics.checkNotNull(entryName);
                        Character first = StringsKt.firstOrNull(entryName);
                        Character upper = first != null ? Character.valueOf(Character.toUpperCase(first.charValue())) : null;
                        // Names that are empty or start with a non-letter, such as "+1 555" or
                        // "5551234", go to others and keep their sorted order.
                        if (upper == null || !Character.isLetter(upper.charValue())) {
                            others.add(entry);
                        } else {
                            lettered.add(entry);
                        }
                    }
                    // Starting empty means the first lettered entry always gets a header.
                    String lastHeader = "";
                    Iterator letteredIterator = lettered.iterator();
                    while (letteredIterator.hasNext()) {
                        HistoryModel entry = (HistoryModel) letteredIterator.next();
                        String entryName = entry.name;
                        Intrinsics.checkNotNull(entryName);
                        Character first = StringsKt.firstOrNull(entryName);
                        if (first != null) {
                            char upperChar = Character.toUpperCase(first.charValue());
                            String letter = String.valueOf(upperChar);
                            Locale locale = Locale.ROOT;
                            String header = letter.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(header, "toUpperCase(...)");
                            if (!Intrinsics.areEqual(header, lastHeader)) {
                                // Example: sorted names Alice, Amy and Bob give ["A", Alice, Amy,
                                // "B", Bob]; header strings and entries share one list.
                                String newHeader = String.valueOf(upperChar).toUpperCase(locale);
                                Intrinsics.checkNotNullExpressionValue(newHeader, "toUpperCase(...)");
                                lastHeader = newHeader;
                                sectioned.add(newHeader);
                            }
                            sectioned.add(entry);
                        }
                    }
                    // The "#" section appears only when at least one non-letter entry exists, and
                    // always after every letter section.
                    if (!others.isEmpty()) {
                        sectioned.add("#");
                        sectioned.addAll(others);
                    }
                    // The adapter keeps this query's sectioned list, headers and entries, in place
                    // of the last one.
                    historyAdapter.sectionedItems.clear();
                    historyAdapter.sectionedItems.addAll(sectioned);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (currentItem == 2) {
            AllContactsFragment allContactsFragment = fragment instanceof AllContactsFragment ? (AllContactsFragment) fragment : null;
            // An empty or null allContacts list, or a missing contactsAdapter, leaves the shown list as
            // it is.
            if (allContactsFragment != null && allContactsFragment.contactsAdapter != null && AllContactsFragment.allContacts != null && !AllContactsFragment.allContacts.isEmpty()) {
                ArrayList filtered = new ArrayList();
                // The static allContacts list is the source, not a list held by this fragment
                // instance.
                Iterator iterator = AllContactsFragment.allContacts.iterator();
                while (iterator.hasNext()) {
                    ContactModel contact = (ContactModel) iterator.next();
                    String fullName = contact.fullName;
                    // Contacts with a null or empty name are dropped even for an empty query,
                    // unlike favorites.
                    if (fullName != null && fullName.length() != 0) {
                        Intrinsics.checkNotNull(fullName);
                        String lowerName = fullName.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                        String lowerQuery = newText.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                        if (StringsKt.contains(lowerName, lowerQuery, false)) {
                            filtered.add(contact);
                        }
                    }
                }
                ContactListAdapter contactListAdapter = allContactsFragment.contactsAdapter;
                if (contactListAdapter != null) {
                    contactListAdapter.contacts = filtered;
                    // buildSections runs after the filtered contacts are assigned and before the
                    // redraw.
                    contactListAdapter.buildSections();
                    contactListAdapter.notifyDataSetChanged();
                }
            }
        }
        // Returning true reports the text change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves the submit to the search view's default action.
        return false;
    }
}
