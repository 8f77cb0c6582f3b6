/*
 * Filter whose isExcluded is always false, unless a subclass overrides it.
 */
package unnamed

open class ConditionalFilter : BaseFilter() {
    override val isExcluded: Boolean
        get() = false
}
