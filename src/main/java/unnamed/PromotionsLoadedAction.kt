package unnamed

import android.util.Log
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** Logs that the sports promotions were fetched and stored. */
object PromotionsLoadedAction : Action {
    override fun run() = Logger.log(Log.VERBOSE, "PromotionManager", "Sports promotions loaded")
}

/** Logs a failed promotions fetch. */
object PromotionErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) = Logger.logError("PromotionManager", e, "Error getting promotions")
}
