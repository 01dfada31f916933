package app.functional.core.types

/** Marks a function from T to V; its members live in the interfaces that extend it. */
interface Mapping<T, V>
