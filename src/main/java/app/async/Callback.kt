/*
 * Declares a callback contract: take a value, suspend to prepare one, expose a flag.
 */
package app.async

interface Callback {
    fun take(value: Any?)

    suspend fun prep(): Any?

    val activeOrFinish: Boolean
}
