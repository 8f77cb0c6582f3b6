package unnamed

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.prom.network.PromService

/**
 * The promotions: fetched from the promotions service (URL from remote config `url_promotions`,
 * key `epg_api_key`), stored in PromContent by EpgPromotionsWriter and published from there, the
 * hero carousel ones in [promotions], the daily sports picks in [dailySportsSubject].
 */
class PromotionRepository(
    @JvmField val database: EpgDatabase,
    private val promService: PromService,
    private val remoteConfig: RemoteConfig
) {

    /** Empty until the first load, so a screen opened before it reads no promotions. */
    @JvmField
    val promotions: BehaviorSubject<List<PromotedEvent>> = BehaviorSubject.createDefault(emptyList())

    @JvmField
    val dailySportsSubject: BehaviorSubject<List<PromotedEvent>> = BehaviorSubject.create()

    /** Downloads every promotion and replaces the stored ones. */
    fun fetchPromotions(): Completable =
        promService.getPromotions(remoteConfig.getString("url_promotions"), remoteConfig.getString("epg_api_key"))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(EpgPromotionsWriter(this))
            .ignoreElement()

    /** The stored sports picks live now. */
    fun getSportsPromotions(): List<PromotedEvent> = database.getEventsByCategory(true, CATEGORY_SPORTS)

    /** Fetches the promotions and publishes the stored sports picks. */
    fun fetchSportsPromotions(): Completable =
        fetchPromotions().doOnComplete { dailySportsSubject.onNext(getSportsPromotions()) }

    /** The daily sports picks, fetched again. */
    fun refresh(): Completable = fetchSportsPromotions()

    /** Fetches the promotions and publishes the stored hero carousel ones. */
    fun loadPromotions(): Completable =
        fetchPromotions().doOnComplete { promotions.onNext(database.getEventsByCategory(true, CATEGORY_PROMOTION)) }

    companion object {
        const val CATEGORY_PROMOTION = "promotion"
        const val CATEGORY_SPORTS = "dailySports"
    }
}
