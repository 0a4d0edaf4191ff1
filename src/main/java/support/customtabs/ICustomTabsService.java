/*
 * Describes a binder interface with two calls, newSession and warmup, and supplies the client-side
 * plumbing for it. asInterface returns the local object when the binder lives in the same process
 * and a proxy otherwise. The proxy writes the interface token and the arguments into a parcel,
 * then sends it under a fixed transaction code: warmup uses 2 and newSession uses 3. It rethrows
 * any remote exception and reads a nonzero int as true.
 */
package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    boolean newSession(c.a.a.a cb) throws RemoteException;

    boolean warmup(long flags);


    // Binder stub class
    public static abstract class CustomTabsServiceStub extends Binder implements ICustomTabsService
    {
        public static ICustomTabsService asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            // A same-process binder returns its own implementation here, so calls skip parceling
            // altogether.
            IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if ((iin != null) && ((iin instanceof ICustomTabsService))) {
                return (ICustomTabsService)iin;
            }
            return new CustomTabsServiceProxy(obj);
        }

        public static class CustomTabsServiceProxy implements ICustomTabsService
        {
            public IBinder remote;

            public CustomTabsServiceProxy(IBinder obj)
            {
                remote = obj;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public boolean warmup(long flags)
            {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel result = Parcel.obtain();
                    boolean resultValue = false;
                    try {
                        parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        parcel.writeLong(flags);
                        // The code 2 must match the code the service side dispatches warmup on.
                        remote.transact(2, parcel, result, 0);
                        // readException rethrows any exception the service wrote before its
                        // result, so a failure is not read as false.
                        result.readException();
                        resultValue = result.readInt() != 0;
                    } finally {
                        // Both parcels go back to the pool even when the transaction throws.
                        result.recycle();
                        parcel.recycle();
                    }

                    return resultValue;
                } catch (Throwable thrown) {
                    // warmup declares no checked exceptions, so a RemoteException is passed on unchecked
                    throw rethrowUnchecked(thrown);
                }
            }

            public boolean newSession(c.a.a.a callback) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                boolean resultValue = false;
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is passed as its binder, so the service can call back into it
                    // across processes.
                    parcel.writeStrongBinder(callback.asBinder());
                    remote.transact(3, parcel, result, 0);
                    result.readException();
                    resultValue = result.readInt() != 0;
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return resultValue;

            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }
}
