/*
 * Holds one key and one value; Bundles.of turns each pair into a bundle entry.
 */
package common

data class KeyValuePair<K, V>(val key: K, val value: V)
