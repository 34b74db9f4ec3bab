/*
 * For example, "42" gives 42, while "4.2", "abc" or an absent key give the default.
 */
package util

/**
 * Reads a push message's value as a number: the default when the key is absent or its value
 * doesn't parse.
 */
fun Map<String, String>.getIntOrDefault(key: String, default: Int): Int =
    this[key]?.toIntOrNull() ?: default

fun Map<String, String>.getLongOrDefault(key: String, default: Long): Long =
    this[key]?.toLongOrNull() ?: default
