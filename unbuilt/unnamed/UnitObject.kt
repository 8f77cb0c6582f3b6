/*
 * Singleton whose string form is "kotlin.Unit".
 */
package unnamed

object UnitObject {
    override fun toString() = "kotlin.Unit"
}
