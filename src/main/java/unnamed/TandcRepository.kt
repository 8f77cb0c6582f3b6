package unnamed

import io.reactivex.Single
import nz.co.qualatix.tandc.network.TandcService

/**
 * Terms and conditions: the version (through [api]) and the text, which is stored in the
 * preferences as it arrives. The loading, login and register screens use it.
 */
class TandcRepository(
    @JvmField val preferences: EpgPreferences,
    @JvmField val api: TandcService,
    @JvmField val config: RemoteConfig
) {

    /** Downloads the terms text, stores it in pref termsandconditionstext and emits it. */
    fun fetchTermsText(): Single<String> =
        api.getTerms(config.getString("url_terms_and_conditions"), config.getString("epg_api_key"))
            .map { response ->
                val text = response.content?.text.orEmpty()
                preferences.preferences.edit().putString("termsandconditionstext", text).apply()
                text
            }
}
