package unnamed

import nz.co.qualatix.usersession.UserRepo

object AlwaysTrueMapper : (Any?) -> Any? {
    /**
     * The results are ignored, and every emission maps to true.
     */
    private fun map(it: UserRepo.RetrieveUserDataResults): Boolean {
        return true
    }

    override fun invoke(p1: Any?): Any? {
        return map(p1 as UserRepo.RetrieveUserDataResults)
    }
}
