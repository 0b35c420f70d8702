package app.text

/**
 * Declares nothing new and sits between StringFunctionsBase and StringFunctionsCore.
 */
internal open class StringFunctionsLayer : StringFunctionsBase()
