package app.text

/**
 * Adds no members; it only subclasses StringFunctionsLayer and keeps that chain's behavior.
 */
internal open class StringFunctionsCore : StringFunctionsLayer()
