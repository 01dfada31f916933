package app.functional.callbacks

/** Interface for a combined lookup and value invocable accepting any arguments. */
interface CombinedLookup : Lookup<Any?, Any?>, ValueInvocable<Any?>
