/*
 * Maps any user data retrieval result to true; the cast fails for null or any other argument.
 */
package unnamed

import nz.co.qualatix.usersession.UserRepo

object AlwaysTrueMapper : (Any?) -> Any? {
    private fun map(it: UserRepo.RetrieveUserDataResults): Boolean {
        return true
    }

    override fun invoke(results: Any?): Any? {
        return map(results as UserRepo.RetrieveUserDataResults)
    }
}
