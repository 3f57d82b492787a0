package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import api.ApiResult;
import parcel.BaseParcelable;
import parcel.ParcelWriter;

/**
 * Parcelable wrapper carrying one Status as field 1, the only id StatusResultCreator reads.
 */
public final class StatusResult extends BaseParcelable implements ApiResult {

    private static final StatusResult EMPTY_RESULT = new StatusResult(Status.g);
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();

    private final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeParcelable(dest, 1, getStatus(), flags, false);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
