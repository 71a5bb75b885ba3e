/*
 * Sorts call-history rows either by date, latest first, or by name without regard to case. kind,
 * fixed at construction, picks which.
 */
package a0;

import app.model.HistoryModel;

import java.util.Comparator;

/** Orders call-history rows: kind 13 newest first, kind 9 by name. */
public final class SortComparator implements Comparator<HistoryModel> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(HistoryModel first, HistoryModel second) {
        if (kind == 13) {
            // Swapping the arguments reverses the dates' natural order.
            return second.date.compareTo(first.date);
        }
        // Every kind other than 13 takes this branch. Names that differ only in case compare as
        // equal.
        return String.valueOf(first.name).compareToIgnoreCase(String.valueOf(second.name));
    }
}
