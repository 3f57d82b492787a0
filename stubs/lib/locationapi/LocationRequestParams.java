/*
 * Stand-in for a Play-services location internal without a public name, used only by the
 * app.location.internal copy (play-services-location's internal client, unused by the SDK).
 */
package locationapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The request a LocationRequestBatch carries; it has no fields of its own here. */
public final class LocationRequestParams extends AbstractSafeParcelable {

    public static final Parcelable.Creator<LocationRequestParams> CREATOR = new Parcelable.Creator<LocationRequestParams>() {
        @Override
        public LocationRequestParams createFromParcel(Parcel parcel) {
            // skips whatever fields the writer put in
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new LocationRequestParams();
        }

        @Override
        public LocationRequestParams[] newArray(int size) {
            return new LocationRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
