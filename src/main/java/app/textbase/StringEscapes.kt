package app.textbase

/**
 * The base of the app.text string-function class chain; it has no members of its own.
 */
internal open class StringEscapes
