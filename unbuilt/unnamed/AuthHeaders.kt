package unnamed

import android.content.Context

public open class AuthHeaders(val appContext: Context) {

    companion object {
      /**
       * Lookups are exact and case-sensitive, so a header spelled with different case is not
       * matched.
       */
      val sensitiveHeaderNames = hashSetOf<String>().apply {
        add("X-Sky-Auth")
        add("X-Sky-Api-Key")
        add("Sky-X-Access-Token")
        add("apiKey")
      }
    }
}
