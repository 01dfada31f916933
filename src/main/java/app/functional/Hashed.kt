package app.functional

/** Marks an object hashed by its own hash function, giving R. */
interface Hashed<R>
