// The library role that R8 merged into PasswordObserver2: datatransport's Uploader critical section
// (SynchronizationGuard.CriticalSection running Uploader.h), moved out of PasswordObserver2.java
// verbatim. No app code uses it; this file stays out of the build (build/excluded.txt).
package app.listeners;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PasswordObserver2 implements Observer, SynchronizationGuard.CriticalSection {
    @Override
    public Object execute() {
        // As a critical section, owner must be an Uploader and payload a TransportContext, or the
        // casts throw ClassCastException.
        return Uploader.h((Uploader) owner, (TransportContext) payload, mode);
    }
}
