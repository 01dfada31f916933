package app.functional.callbacks

/** Marker interface. */
interface Marker
