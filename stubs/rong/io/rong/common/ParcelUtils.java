// Stand-in for RongCloud IM (io.rong.common.ParcelUtils): parcel helpers used by the app's message classes.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    /** Writes the object with its class name (null allowed); read back with readFromParcel(Parcel, Class). */
    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        Parcelable p = in.readParcelable(type.getClassLoader());
        return type.isInstance(p) ? type.cast(p) : null;
    }
}
