package app.support;

import android.util.Log;

import callevent.CallEventCallback;

public final class CallEventLogger implements CallEventCallback {

    /**
     * Called when the call event fails.
     */
    @Override
    public final void onFail() {
        Log.d("CallEvent", "onFail");
    }

    /**
     * Called when the call event succeeds.
     */
    @Override
    public final void onSuccess() {
        Log.d("CallEvent", "onSuccess");
    }
}
