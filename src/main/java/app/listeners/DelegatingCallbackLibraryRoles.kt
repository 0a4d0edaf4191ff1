// The library roles that R8 merged into DelegatingCallback (datatransport's
// SynchronizationGuard.CriticalSection, the Crashlytics / Remote Config task Continuations), moved
// out of the app's DelegatingCallback.kt verbatim. No app code calls them; this file stays out of
// the build (build/excluded.txt).
package app.listeners

/**
 * One object stands in for several callback interfaces. The kind field picks what then() forwards
 * to, and receiver, captured1 and captured2 are cast and passed on as that call's arguments.
 */
class DelegatingCallback(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    androidx.lifecycle.Observer<Any?> {
    /**
     * Ignores kind and always hands receiver, captured1 and captured2 to DefaultScheduler.b; a
     * field holding another type fails its cast with a ClassCastException.
     */
    override fun execute(): Any? =
        com.google.android.datatransport.runtime.scheduling.DefaultScheduler.b(
            receiver as com.google.android.datatransport.runtime.scheduling.DefaultScheduler,
            captured1 as com.google.android.datatransport.runtime.TransportContext,
            captured2 as com.google.android.datatransport.runtime.EventInternal
        )

    /**
     * The finished task is passed on as the last argument. Kind 2 goes to CrashlyticsTasks, kind 3
     * to FirebaseRemoteConfig, and every other kind, 0 included, goes to ConfigRealtimeHttpClient.
     */
    override fun then(task: com.google.android.gms.tasks.Task<Any?>): Any? = when (kind) {
        2 -> com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks.a(
            receiver as com.google.android.gms.tasks.TaskCompletionSource<*>,
            captured1 as java.util.concurrent.atomic.AtomicBoolean,
            captured2 as com.google.android.gms.tasks.CancellationTokenSource,
            task
        )
        3 -> com.google.firebase.remoteconfig.FirebaseRemoteConfig.h(
            receiver as com.google.firebase.remoteconfig.FirebaseRemoteConfig,
            captured1 as com.google.android.gms.tasks.Task<*>,
            captured2 as com.google.android.gms.tasks.Task<*>,
            task
        )
        else -> com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient.b(
            receiver as com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient,
            captured1 as com.google.android.gms.tasks.Task<*>,
            captured2 as com.google.android.gms.tasks.Task<*>,
            task
        )
    }

}
