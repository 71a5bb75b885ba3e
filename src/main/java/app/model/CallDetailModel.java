/*
 * Parcelable row of call detail data: a type, time, date type, duration, icon resource id and
 * header flag. writeToParcel sends three strings, two ints and a byte in a fixed order, and
 * CallDetailModelCreator reads them back in that same order. equals, hashCode and toString cover
 * all six fields.
 */
package app.model;

import app.util.HashCombiner;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.media.HashUtil;

public final class CallDetailModel implements Parcelable {
    /**
     * Android reads this public static CREATOR field when unparcelling, so it must keep this name.
     */
    public static final CallDetailModelCreator CREATOR = new CallDetailModelCreator();
    public final String dateType;
    public final int duration;
    public final int iconResId;
    public final String time;
    public final String type;
    public final boolean isHeader;

    public CallDetailModel(int duration, int iconResId, String type, String time, String dateType, boolean isHeader) {
        // Only type is checked for null. time and dateType may be null here, though a parcelled
        // copy comes back with empty strings in their place.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.time = time;
        this.dateType = dateType;
        this.duration = duration;
        this.iconResId = iconResId;
        this.isHeader = isHeader;
    }

    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallDetailModel)) {
            return false;
        }
        CallDetailModel callDetailModel = (CallDetailModel) obj;
        String otherType = callDetailModel.type;
        if (!Intrinsics.areEqual(this.type, otherType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, callDetailModel.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateType, callDetailModel.dateType)) {
            return false;
        }
        if (this.duration != callDetailModel.duration) {
            return false;
        }
        if (this.iconResId != callDetailModel.iconResId) {
            return false;
        }
        return this.isHeader == callDetailModel.isHeader;
    }

    public final int hashCode() {
        // Folds type, time, dateType, duration and iconResId through the helpers with multiplier
        // 31, then adds 1 or 0 for isHeader. type.hashCode() can be called directly because the
        // constructor rejects a null type.
        return (this.isHeader ? 1 : 0) + HashCombiner.hashInt(this.iconResId, HashCombiner.hashInt(this.duration, HashUtil.hashString(this.dateType, HashUtil.hashString(this.time, this.type.hashCode() * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        String type = this.type;
        String time = this.time;
        String dateType = this.dateType;
        int duration = this.duration;
        int iconResId = this.iconResId;
        boolean isHeader = this.isHeader;
        StringBuilder sb = new StringBuilder("CallDetailModel(type=");
        sb.append(type);
        sb.append(", time=");
        sb.append(time);
        sb.append(", dateType=");
        sb.append(dateType);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", iconResId=");
        sb.append(iconResId);
        sb.append(", isHeader=");
        sb.append(isHeader);
        sb.append(")");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The write order is type, time, dateType, duration, iconResId, then isHeader as byte 1 or
        // 0. CallDetailModelCreator reads in exactly this order, so both must change together.
        parcel.writeString(this.type);
        parcel.writeString(this.time);
        parcel.writeString(this.dateType);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.iconResId);
        parcel.writeByte(this.isHeader ? (byte) 1 : 0);
    }
}
