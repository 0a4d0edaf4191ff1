/*
 * Receives a result code and Bundle from another process through a binder that travels inside a
 * parcel. writeToParcel creates a local ResultReceiverBridge the first time and writes its binder.
 * A copy rebuilt from the parcel wraps that binder, so its calls to send reach the original
 * instance. There the bridge posts the result to the handler if one is set, or else calls onResult
 * directly.
 */
package support.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableReceiver implements Parcelable {

    /**
     * Server side of the binder: an incoming send is turned into an onResult call on the outer
     * object.
     */
    public class ResultReceiverBridge extends IResultReceiver.ResultReceiverStub {
        public ResultReceiverBridge()
        {

        }

        @Override
        public void send(int resultCode, Bundle resultData)
        {
            // With a handler, onResult runs on that handler's thread; without one, it runs on the
            // thread that delivered the call.
            if (handler != null) {
                handler.post(new ResultTask(resultCode, resultData));
            } else {
                onResult(resultCode, resultData);
            }
        }
    }

    public class ResultTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultTask(int resultCode, Bundle resultData)
        {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run()
        {
            onResult(resultCode, resultData);
        }
    }

    public IResultReceiver receiver;
    /**
     * The Parcel constructor leaves this null.
     */
    public final Handler handler;

    public ParcelableReceiver(Parcel in)
    {
        this.handler = null;
        // Turns the binder into a proxy, or into the original bridge when it lives in the same
        // process.
        this.receiver = IResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    /**
     * Does nothing here; a subclass overrides it to handle results.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The lock ensures that concurrent writes create only one bridge, so every parcel carries
        // the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ResultReceiverBridge();
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }


    public static final Parcelable.Creator<ParcelableReceiver> CREATOR = new Parcelable.Creator() {
        public ParcelableReceiver createFromParcel(Parcel source) {
            return new ParcelableReceiver(source);
        }

        public ParcelableReceiver[] newArray(int size) {
            return new ParcelableReceiver[size];
        }
    };
}
