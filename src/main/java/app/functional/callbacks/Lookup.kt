package app.functional.callbacks

import app.functional.core.types.Mapping

/** Interface for a function that returns a value of type V for a given input argument of type T. */
interface Lookup<T, V> : ValueInvocable<V>, Mapping<T, V> {
    /** Invocable form of a lookup that is also hashable. */
    interface Invoker : HashableInvocable<Any?>, Mapping<Any?, Any?> {
        /** Call this lookup invoker with the given arguments. */
        public override fun call(vararg args: Any?): Any?
    }

    /** Get a value for the given argument. */
    fun get(arg: T): V

    /** Returns this lookup as an invoker. */
    val asInvoker: Invoker
}
