package app.functional.callbacks

/** Interface for any object that provides its own hash function. */
interface Hashable<out T> : Marker {
    /** Override of the hash function. */
    override fun hashCode(): Int

}
