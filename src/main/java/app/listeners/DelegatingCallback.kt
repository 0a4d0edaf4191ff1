package app.listeners

// One callback type shared by several callers: then() dispatches on kind,
// execute() runs the scheduler step and onChanged() updates the note list screen.
class DelegatingCallback(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    androidx.lifecycle.Observer<Any?> {

    /**
     * Each cast assumes the receiver and captured values were built for this shape; other
     * instances would throw ClassCastException here.
     */
    override fun execute(): Any? =
        com.google.android.datatransport.runtime.scheduling.DefaultScheduler.b(
            receiver as com.google.android.datatransport.runtime.scheduling.DefaultScheduler,
            captured1 as com.google.android.datatransport.runtime.TransportContext,
            captured2 as com.google.android.datatransport.runtime.EventInternal
        )

    /**
     * Kind 2 handles a Crashlytics task, kind 3 Remote Config, and every other value the realtime
     * client, so an unexpected kind falls through to the last branch.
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

    /**
     * The observed value selects the notes, archive or trash screen; null and any other value
     * leave the toolbar unchanged.
     */
    override fun onChanged(t: Any?) {
        val toolbar = receiver as androidx.appcompat.widget.Toolbar
        val fragment = captured1 as com.rallatix.notepad.Fragments.MainFragment
        val ref = captured2 as kotlin.jvm.internal.Ref.ObjectRef<*>
        when ((t as Int?)) {
            // Unlike archive and trash, this branch sets no filter and leaves the empty-state
            // image and text as they were.
            1 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_notes)
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = false
            }
            2 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_archive)
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = false
                (ref.element as com.rallatix.notepad.ViewModel.DatabaseViewModel).setFilter(2)
                fragment.binding.emptyStateImage.setImageResource(com.rallatix.notepad.note.R.drawable.search_empty)
                fragment.binding.emptyStateText.text = fragment.getString(com.rallatix.notepad.note.R.string.archived_empty_message)
            }
            3 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_trash)
                // Empty trash is offered only on the trash screen; the other two branches hide it
                // again when the screen changes.
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = true
                (ref.element as com.rallatix.notepad.ViewModel.DatabaseViewModel).setFilter(3)
                fragment.binding.emptyStateImage.setImageResource(com.rallatix.notepad.note.R.drawable.search_empty)
                fragment.binding.emptyStateText.text = fragment.getString(com.rallatix.notepad.note.R.string.trash_empty_message)
            }
            else -> {}
        }
    }
}
