package unnamed

import android.content.Context
import java.io.File
import java.io.ObjectInputStream

/**
 * Reads objects that older versions of the app serialized into files of its private storage.
 */
class ObjectFileHelper(private val context: Context) {

    /** The object stored in the named file, or null when there is none or it can't be read. */
    fun readObject(fileName: String): Any? {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            Logger.logError("ObjectFileHelper", e, "Error reading $fileName")
            null
        }
    }

    fun deleteFile(fileName: String): Boolean = File(context.filesDir, fileName).delete()
}
