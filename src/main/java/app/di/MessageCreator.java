/*
 * Parcelable creator that rebuilds a ParcelMessage from a Parcel and makes ParcelMessage arrays of
 * the requested size.
 */
package app.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelMessage(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelMessage[i];
    }
}
