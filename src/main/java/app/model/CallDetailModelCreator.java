/*
 * Rebuilds a CallDetailModel from a parcel written by its writeToParcel, turning any null string
 * into an empty one, and makes typed arrays for the platform.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CallDetailModelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String type = parcel.readString();
        if (type == null) {
            type = "";
        }
        String typeValue = type;
        String time = parcel.readString();
        if (time == null) {
            time = "";
        }
        String timeValue = time;
        String dateType = parcel.readString();
        if (dateType == null) {
            dateType = "";
        }
        // Java evaluates arguments left to right, so the first readInt is duration and the second
        // is iconResId, matching the write order. The final byte maps to true when it is non-zero.
        return new CallDetailModel(parcel.readInt(), parcel.readInt(), typeValue, timeValue, dateType, parcel.readByte() != 0);
    }

    public final Object[] newArray(int size) {
        return new CallDetailModel[size];
    }
}
