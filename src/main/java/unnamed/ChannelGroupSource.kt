package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The user's favourite channels, stored in the FavouriteChannel table. Every change publishes the
 * new list of favourite channel ids on [changes]; the favourites group of [EpgDatabase] lists them.
 */
class ChannelGroupSource(private val dbHelper: EpgOpenHelper) {

    private val favouritesSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()

    /** The favourite channel ids, first the stored ones, then after each add or remove. */
    val changes: Observable<List<String>>
        get() {
            if (!favouritesSubject.hasValue()) {
                favouritesSubject.onNext(getFavouriteChannelIds())
            }
            return favouritesSubject.hide()
        }

    fun getFavouriteChannelIds(): List<String> {
        MainThreadGuard.logBadMainThreadUse("getFavouriteChannelIds")
        dbHelper.readableDatabase.query("FavouriteChannel", arrayOf("channelId"), null, null, null, null, null).use {
            val ids = ArrayList<String>(it.count)
            while (it.moveToNext()) {
                ids.add(it.getString(0))
            }
            return ids
        }
    }

    fun addFavourite(channelId: String) {
        val values = ContentValues()
        values.put("channelId", channelId)
        dbHelper.writableDatabase.insertWithOnConflict("FavouriteChannel", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        favouritesSubject.onNext(getFavouriteChannelIds())
    }

    fun removeFavourite(channelId: String) {
        dbHelper.writableDatabase.delete("FavouriteChannel", "channelId = ?", arrayOf(channelId))
        favouritesSubject.onNext(getFavouriteChannelIds())
    }
}
