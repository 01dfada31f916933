package app.functional.callbacks

/** Interface for an invocable function with arbitrary arguments. */
interface Invocable<out R> {
    /** Call this invocable with the given arguments. */
    fun call(vararg args: Any?): R

    /** Return the name of the invocable. */
    val name: String
}
