package unnamed

/**
 * Base for the app's content fragments (grid, guide, search, promotions).
 */
abstract class BaseContentFragment : BaseFragment()
