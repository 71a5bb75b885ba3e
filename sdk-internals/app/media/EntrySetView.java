/*
 * Presents a multimap view's entries as a set. Size, emptiness and clear go straight to the view,
 * iteration uses an entry iterator over it, and contains asks the view's submap entry set.
 * Removing an entry drops its whole key from the owning store's backing map, clears the removed
 * value collection and subtracts its size from the store's running total. Bulk removal and
 * retention try the generic set helpers first and fall back to per-element work when those throw
 * UnsupportedOperationException.
 */
package app.media;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractViewSet {
    public final MultimapView map;

    @Override
    public final void clear() {
        clearEntries();
    }

    @Override
    public final boolean contains(Object key) {
        Collection entries = this.map.submap.entrySet();
        // getClass throws NullPointerException here if the submap gives no entry set, before the
        // guarded lookup runs.
        entries.getClass();
        boolean valid = false;
        // A lookup that rejects the probe's type or a null counts as not contained instead of
        // throwing.
        try {
            valid = entries.contains(key);
        } catch (ClassCastException | NullPointerException exception) {
        }
        return valid;
    }

    @Override
    public final boolean isEmpty() {
        return checkEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public final boolean remove(Object object) {
        // Only entries present in the view are removed, and then the key's whole value collection
        // goes, not just the one pairing.
        if (!contains(object)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Objects.requireNonNull(entry);
        Object key = ((Map.Entry) entry).getKey();
        MultimapStore store = this.map.owner;
        Map<?, ?> backing = store.map;
        Object result = null;
        try {
            result = backing.remove(key);
        } catch (ClassCastException | NullPointerException exception) {
        }
        // Clearing the removed collection and lowering totalSize keeps the store's total in step;
        // a null result leaves the total unchanged, yet true is still returned.
        Collection collection = (Collection) result;
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            store.totalSize -= size;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return removeAllEntries(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return retainEntries(collection);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public EntrySetView(MultimapView view) {
        super();
        this.map = view;
    }

    public final boolean checkEmpty() {
        return this.map.isEmpty();
    }

    public final void clearEntries() {
        this.map.clear();
    }

    public final int getSize() {
        return this.map.size();
    }

    public final boolean removeAllEntries(Collection collection) {
        // getClass makes a null argument fail at once with NullPointerException.
        collection.getClass();
        try {
            return collect.SetSupport.removeAllImpl(this, (Collection) collection);
        } catch (UnsupportedOperationException e) {
            // The fallback removes elements one at a time, so the result is true if any single
            // remove changed the set.
            Iterator iterator = collection.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                changed |= remove(iterator.next());
            }
            return changed;
        }
    }

    public final boolean retainEntries(Collection collection) {
        collection.getClass();
        HashSet hashSet = null;
        try {
            return super.retainAll((Collection) collection);
        } catch (UnsupportedOperationException e) {
            // Presizes the key set for a 0.75 load factor: below 3 the capacity is size + 1 after
            // a non-negative check, otherwise ceil(size / 0.75), so 4 gives 6, and sizes from 2^30
            // up use Integer.MAX_VALUE.
            int size = collection.size();
            if (size < 3) {
                collect.Checks.checkNonnegative(size, "expectedSize");
                size++;
            } else {
                if (size < 1073741824) {
                    size = (int) Math.ceil(size / 0.75d);
                } else {
                    size = Integer.MAX_VALUE;
                }
            }
            hashSet = new HashSet(size);
            // Collects the keys of argument entries this set contains, then retains only those
            // keys in the view, dropping every entry whose key was not kept.
            for (Object object : collection) {
                if (contains(object) && (object instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) object).getKey());
                }
            }
            return this.map.keySet().retainAll(hashSet);
        }
    }
}
