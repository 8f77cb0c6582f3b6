/*
 * Makes sure a space-separated scope string contains openid.
 */
package unnamed

import java.util.Locale

object ScopeNormalizer {
	@JvmStatic
	fun normalizeScope(scope: String): String {
		val normalizedScope = scope.split(" ").map { it.lowercase(Locale.ROOT) }
		// The check ignores case. When openid is already present, the scope is returned unchanged
		// with its casing kept. Otherwise the result comes back lowercased, so "Profile Email"
		// becomes "profile email openid".
		return if ("openid" !in normalizedScope) {
			normalizedScope.plus("openid").joinToString(" ").trim()
		} else scope
	}
}
