package app.functional.callbacks

/** Interface for an invocable function returning a value of type V. */
interface ValueInvocable<out V> : Invocable<V>
