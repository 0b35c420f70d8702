package app.text

import app.textbase.StringEscapes

/**
 * Adds no members of its own and inherits everything from StringEscapes.
 */
internal open class StringFunctionsBase : StringEscapes()
