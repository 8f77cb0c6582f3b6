/*
 * Holds a ReflectionDelegate, which stays null until set, and this object's simple class name.
 */
package unnamed

object ReflectionNames {

    var delegate: ReflectionDelegate? = null

    val simpleName: String? = ReflectionNames::class.simpleName
}
