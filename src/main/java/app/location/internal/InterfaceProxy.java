package app.location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for remote objects to simplify calls
 */
public class InterfaceProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected InterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Create a new empty parcel for calling to this interface
     * @return The created {@link Parcel}
     */
    protected final Parcel newParcel() {
        // Every call starts with the interface token so the remote side can check the descriptor.
        Parcel in = Parcel.obtain();
        in.writeInterfaceToken(descriptor);
        return in;
    }

    /**
     * Call a method on the object and read the result
     * @return The parcel containing data about the result and reply of the received answer.
     * Must be recycled afterwards.
     */
    protected final Parcel transactAndRead(int code, Parcel in) {
        // a RemoteException is passed on unchecked
        try {
            Parcel out = Parcel.obtain();
            try {
                remote.transact(code, in, out, 0);
                // Rethrows an exception the service wrote into the reply before any result is
                // read.
                out.readException();
                return out;
            } catch (RuntimeException e) {
                out.recycle();
                throw e;
            } finally {
                // The request parcel is recycled in every case, so callers must not touch it
                // afterwards.
                in.recycle();
            }
        } catch (Throwable thrown) {
            // rethrow throws the original exception unchanged through an unchecked cast; its
            // return type only lets this line read as a throw.
            throw rethrow(thrown);
        }
    }

    /**
     * Call a method on the object and check exceptions
     * @param code The code used to identify this action.
     */
    protected final void transactAndCheck(int code, Parcel in) throws RemoteException {
        // Unlike transactAndRead, the reply is discarded, both parcels are recycled, and
        // RemoteException stays declared.
        Parcel out = Parcel.obtain();
        try {
            remote.transact(code, in, out, 0);
            out.readException();
        } finally {
            in.recycle();
            out.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
