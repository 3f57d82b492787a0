/*
 * Parcelable group made of LocationRequestParams, a list of ClientIdentity entries and a tag,
 * carried as field 2 of LocationBatchUpdate. It is written with field ids 1 to 3 and rebuilt by
 * LocationRequestBatchCreator, which falls back to EMPTY_REQUEST and EMPTY_CLIENTS when a field is
 * absent. Equality compares all three fields.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.Objects;
import locationapi.LocationRequestParams;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LocationRequestBatch extends AbstractSafeParcelable {

    /**
     * Shared defaults for the creator; EMPTY_CLIENTS is an immutable empty list, so a batch
     * holding it must not have its clients modified.
     */
    static final List<ClientIdentity> EMPTY_CLIENTS = Collections.emptyList();
    static final LocationRequestParams EMPTY_REQUEST = new LocationRequestParams();
    public static final Parcelable.Creator<LocationRequestBatch> CREATOR = new LocationRequestBatchCreator();

    private LocationRequestParams request;
    private List<ClientIdentity> clients;
    private String tag;

    LocationRequestBatch(LocationRequestParams request, List<ClientIdentity> clients, String tag) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof LocationRequestBatch)) {
            return false;
        }
        LocationRequestBatch other = (LocationRequestBatch) o;
        return Objects.equal(this.request, other.request) && Objects.equal(this.clients, other.clients) && Objects.equal(this.tag, other.tag);
    }

    @Override
    public final int hashCode() {
        // Hashing only the request stays consistent with equals, since equal batches always have
        // equal requests.
        return this.request.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // A null request or client list is not written, so after a round trip it comes back as
        // EMPTY_REQUEST or EMPTY_CLIENTS instead of null.
        SafeParcelWriter.writeParcelable(dest, 1, this.request, flags, false);
        SafeParcelWriter.writeTypedList(dest, 2, this.clients, false);
        SafeParcelWriter.writeString(dest, 3, this.tag, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
