package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * CreationExtras keeps its constructor internal, so this holds the library's MutableCreationExtras
 * and answers get from it.
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) {

    // Starts with every entry of initialExtras, which is empty by default.
    private val extras = androidx.lifecycle.viewmodel.MutableCreationExtras(initialExtras)

    operator fun <T> get(key: CreationExtras.Key<T>): T? = extras[key]

}
