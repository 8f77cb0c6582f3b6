package unnamed

import com.auth0.android.Auth0Exception

/**
 * A request yielding a [T] result or failing with a [U] error
 */
interface AuthRequest<T, U : Auth0Exception>
