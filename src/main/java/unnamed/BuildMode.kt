package unnamed

object BuildMode {

    /**
     * Because this is fixed to RELEASE, isAutomation and isDebug both evaluate to false.
     */
    val BUILD_TYPE: AppEnvironment = AppEnvironment.RELEASE

    @JvmStatic
    val isAutomation: Boolean
        get() = BUILD_TYPE == AppEnvironment.AUTOMATION

    @JvmStatic
    val isDebug: Boolean
        get() = BUILD_TYPE == AppEnvironment.DEBUG
}
