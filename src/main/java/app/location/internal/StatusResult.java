/*
 * Result that wraps a Status so that it can cross a binder as a safe-parcel, with the status as
 * field 1. StatusResultCreator reads it back, FusedLocationCallback delivers it and
 * ResultHolderCallback unwraps the Status.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusResult extends AbstractSafeParcelable implements Result {

    private static final StatusResult EMPTY_RESULT = new StatusResult(Status.RESULT_SUCCESS);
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
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With a null status no field is written, because nulls are not allowed here, and the
        // creator then rebuilds the result with a null status.
        SafeParcelWriter.writeParcelable(dest, 1, getStatus(), flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
