// The library roles that R8 merged into AppLockHandler: the datatransport Uploader
// SynchronizationGuard.CriticalSection lambdas (execute) and the Remote Config ConfigFetchHandler /
// ConfigRealtimeHttpClient Task continuations (then), moved out of the app's AppLockHandler.java
// verbatim. No app code calls them; this file stays out of the build (build/excluded.txt).
package app.lockscreen;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.Date;
import java.util.Map;

final class AppLockHandlerLibraryRoles implements SynchronizationGuard.CriticalSection, Continuation {
    public final int kind;
    public final Object owner;
    public final Object source;

    @Override
    public final Object execute() {
		switch (this.kind) {
			case 4:
				return Uploader.g((Uploader) this.owner, (Iterable) this.source);
			default:
				return Uploader.c((Uploader) this.owner, (Map) this.source);
		}
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 6:
                return ConfigFetchHandler.d((ConfigFetchHandler) this.owner, (Date) this.source, task);
            case 7:
                return ConfigFetchHandler.e((ConfigFetchHandler) this.owner, (Map) this.source, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.owner, (Task) this.source, task);
        }
    }
}
