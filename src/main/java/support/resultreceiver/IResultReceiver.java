/*
 * Defines a one-method binder interface, send(resultCode, resultData), with both sides of the
 * transport. The proxy writes the interface token, the code, a presence flag and the Bundle, then
 * fires one-way transaction 1. The stub's onTransact checks the token, reads those fields in the
 * same order and calls send. asInterface picks the local stub when the binder is in the same
 * process and wraps it in a proxy otherwise.
 */
package support.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        public ResultReceiverStub()
        {
            // Registering this object under the descriptor is what lets queryLocalInterface return
            // it directly to same-process callers.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if ((iin != null) && ((iin instanceof IResultReceiver))) {
                return (IResultReceiver)iin;
            }
            return new ResultReceiverProxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Only application call codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one.
            if ((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION)) {
                data.enforceInterface("android.support.v4.os.IResultReceiver");
            }
            boolean resultValue = false;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers a descriptor query with the interface name.
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    resultValue = true;
                    break;
                }
                case 1:
                {
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // The int is a presence flag written by the proxy. For example, send(5, null)
                    // arrives as token, 5, 0 and is delivered here as code 5 with a null Bundle.
                    if (data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    send(resultCode, resultData);

                    resultValue = true;
                    break;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    resultValue = super.onTransact(code, data, reply, flags);
                    break;
                }
            }

            return resultValue;
        }

        /**
         * Proxy for a receiver living in another process; calls to it become transactions on the
         * held binder.
         */
        public static class ResultReceiverProxy implements IResultReceiver
        {
            public IBinder remote;

            public ResultReceiverProxy(IBinder obj)
            {
                remote = obj;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public void send(int resultCode, Bundle resultData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    _data.writeInt(resultCode);
                    // The flag must precede the Bundle so the stub knows whether to read one.
                    if (resultData != null)
                    {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY: the call returns without waiting. No reply parcel is needed and
                    // no remote exception is read.
                    remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
        }
    }


}
