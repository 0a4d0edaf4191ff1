/*
 * Hands out reusable subscriber slots from a growable array, taking this object's lock for every
 * change. allocateSlot searches for a free slot starting at nextIndex, and freeSlot gives a slot
 * back. _subscribers counts the slots now in use. Subclasses supply the slot and array factories.
 * When a slot is freed, the continuations that were waiting on it are resumed.
 */
package app.flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

abstract class SharedFlowSlots {
    @JvmField
    var _slots: Array<SharedFlowSlot?>? = null
    @JvmField
    var _subscribers = 0
    @JvmField
    var nextIndex = 0

    // Takes the next free slot, starting at the last position and growing the array when it is full.
    fun allocateSlot(): SharedFlowSlot = synchronized(this) {
        val slots = _slots ?: createSlotArray().also { _slots = it }
        val size = if (_subscribers >= slots.size) {
            // Doubling keeps every old slot at its index, so nextIndex stays valid. For example, 4
            // slots with 4 subscribers become 8.
            slots.copyOf(slots.size * 2).also { _slots = it }
        } else {
            slots
        }

        var index = nextIndex
        var slot: SharedFlowSlot
        while (true) {
            slot = size[index] ?: createSlot().also { size[index] = it }
            index += 1
            if (index >= size.size) index = 0
            if (slot.tryAllocate(this)) break
        }
        nextIndex = index
        _subscribers = _subscribers + 1
        slot
    }

    fun freeSlot(slot: SharedFlowSlot) {
        val subscriberCount: Int
        val toResume: Array<Continuation<Unit>?>

        synchronized(this) {
            subscriberCount = this._subscribers - 1
            _subscribers = subscriberCount
            // When the last subscriber leaves, the next search starts again at slot 0.
            if (subscriberCount == 0) nextIndex = 0
            toResume = slot.freeAndGetWaiters(this)
        }

        // These waiters resume after the synchronized block has exited, so they run without this
        // object's lock held.
        for (cont in toResume) {
            cont?.resume(Unit)
        }
    }

    abstract fun createSlot(): SharedFlowSlot
    abstract fun createSlotArray(): Array<SharedFlowSlot?>
}
