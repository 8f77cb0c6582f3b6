package unnamed

/**
 * Base for the app's fragments: reaches the app component of the application it runs in.
 */
abstract class BaseFragment : DisposableFragment() {

    fun getAppComponent(): AppComponent = componentFor(requireContext()) as AppComponent

    fun getComponent(): BaseComponent = getAppComponent()
}
