/*
 * Getters return nullable values. The Boolean and Long setters accept null, and String ones do
 * not.
 */
package unnamed

/**
 * Key-value preference storage
 */
interface PrefStore {
    fun getLong(key: String): Long?

    fun putString(key: String, value: String)

    fun getBoolean(key: String): Boolean?

    fun putBoolean(key: String, value: Boolean?)

    fun remove(key: String)

    fun putLong(key: String, value: Long?)

    fun getString(key: String): String?
}
