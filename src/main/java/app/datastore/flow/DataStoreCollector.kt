/*
 * Reads DataStore messages in one of two modes set by mode. Mode 0 unwraps each message and passes
 * its value to the collector held in target. Any other mode ignores the emitted value and uses
 * each emission only as a signal to check the state of the store held in target.
 */
package app.datastore.flow

import androidx.datastore.core.e_2
import kotlinx.coroutines.flow.FlowCollector

class DataStoreCollector(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val delegate = target as FlowCollector<Any?>
                // The cast assumes every emitted value is a DataStoreMessage. An ErrorMessage
                // rethrows its throwable to the collecting caller instead of passing it on as a
                // value. EmptyMessage and OtherMessage end the flow with an IllegalStateException.
                when (val message = value as DataStoreMessage<*>) {
                    is ErrorMessage<*> -> throw message.throwable
                    is ValueMessage<*> -> delegate.emit(message.value)
                    is EmptyMessage<*>, is OtherMessage<*> -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            else -> {
                val dataStore = target as e_2
                // Reads again unless the current state is an EmptyMessage.
                if (dataStore.h.a() !is EmptyMessage<*>) {
                    e_2.e(dataStore, true)
                }
            }
        }
    }

}
