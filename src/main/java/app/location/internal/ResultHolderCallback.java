/*
 * Receives a StatusResult over binder and sets only its Status on the wrapped ResultHolder, which
 * is the location call that created this callback.
 */
package app.location.internal;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

/**
 * Callback that holds a {@link Status}
 */
final class ResultHolderCallback extends FusedLocationCallbackStub {

    private final ResultHolder<Status> resultHolder;

    public ResultHolderCallback(ResultHolder<Status> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onStatusResult(StatusResult statusResult) {
        // A StatusResult read without field 1 carries a null Status, and that null is passed on as
        // it is.
        resultHolder.setResult(statusResult.getStatus());
    }
}
