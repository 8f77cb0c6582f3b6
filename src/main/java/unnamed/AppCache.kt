package unnamed

/**
 * In-memory key/value store of the running app (screen names such as main_active_screen, retained
 * grid data, the last shared event...). Nothing is persisted.
 */
class AppCache {

    @JvmField
    val map = HashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        map[key] = value
    }

    fun get(key: String): Any? = map[key]

    fun remove(key: String): Any? = map.remove(key)
}
