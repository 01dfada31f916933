package app.functional.callbacks

import app.functional.Hashed

/** Interface for an invocable function with arbitrary arguments that is also hashable. */
interface HashableInvocable<R> : Invocable<R>, Hashed<R>
