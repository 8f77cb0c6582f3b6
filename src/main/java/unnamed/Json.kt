package unnamed

import com.google.gson.Gson

/** The app's shared Gson instance. */
val gson = Gson()

fun Any.toJson(): String = gson.toJson(this)
