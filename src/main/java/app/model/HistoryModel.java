/*
 * History row made of name, number, type, time, duration, date, date category, colour index, photo
 * Uri, header flag and icon id, with value equality over all eleven fields. Only photoUri can be
 * reassigned. Nothing is checked for null, and colorIndex and iconResId are boxed Integers, so
 * they can be null too.
 */
package app.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class HistoryModel {
    /**
     * Compared with Date.equals, which matches on the millisecond value. The Date object is
     * mutable and is stored by reference as passed in.
     */
    public final Date date;
    public final String dateCategory;
    public final Integer iconResId;
    public final String name;
    public final String number;
    public final String time;
    public final String duration;
    public final String type;
    public final boolean isHeader;
    public final Integer colorIndex;
    /**
     * photoUri is the only reassignable field and is part of equals and hashCode, so setting it
     * changes the object's hash.
     */
    public Uri photoUri;

    public HistoryModel(String name, String number, String type, String time, String duration, Date date,
                        String dateCategory, Integer colorIndex, Uri photoUri, boolean isHeader, Integer iconResId) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.time = time;
        this.duration = duration;
        this.date = date;
        this.dateCategory = dateCategory;
        this.colorIndex = colorIndex;
        this.photoUri = photoUri;
        this.isHeader = isHeader;
        this.iconResId = iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryModel)) return false;
        HistoryModel h = (HistoryModel) o;
        // Every field except isHeader compares through Intrinsics.areEqual, so nulls in matching
        // fields count as equal. Boxed Integers compare by value, not identity.
        return Intrinsics.areEqual(name, h.name)
                && Intrinsics.areEqual(number, h.number)
                && Intrinsics.areEqual(type, h.type)
                && Intrinsics.areEqual(time, h.time)
                && Intrinsics.areEqual(duration, h.duration)
                && Intrinsics.areEqual(date, h.date)
                && Intrinsics.areEqual(dateCategory, h.dateCategory)
                && Intrinsics.areEqual(colorIndex, h.colorIndex)
                && Intrinsics.areEqual(photoUri, h.photoUri)
                && isHeader == h.isHeader
                && Intrinsics.areEqual(iconResId, h.iconResId);
    }

    @Override
    public int hashCode() {
        // Each field's hash, or 0 for null, is added and multiplied by 31, with iconResId added
        // last and not multiplied. Two rows that differ only in isHeader therefore hash exactly 31
        // apart.
        int result = (name == null ? 0 : name.hashCode()) * 31;
        result = (result + (number == null ? 0 : number.hashCode())) * 31;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        result = (result + (duration == null ? 0 : duration.hashCode())) * 31;
        result = (result + (date == null ? 0 : date.hashCode())) * 31;
        result = (result + (dateCategory == null ? 0 : dateCategory.hashCode())) * 31;
        result = (result + (colorIndex == null ? 0 : colorIndex.hashCode())) * 31;
        result = (result + (photoUri == null ? 0 : photoUri.hashCode())) * 31;
        result = (result + (isHeader ? 1 : 0)) * 31;
        return result + (iconResId == null ? 0 : iconResId.hashCode());
    }

    @Override
    public String toString() {
        return "HistoryModel(" +
                "name=" + name +
                ", number=" + number +
                ", type=" + type +
                ", time=" + time +
                ", duration=" + duration +
                ", date=" + date +
                ", dateCategory=" + dateCategory +
                ", colorIndex=" + colorIndex +
                ", photoUri=" + photoUri +
                ", isHeader=" + isHeader +
                ", iconResId=" + iconResId +
                ")";
    }
}
