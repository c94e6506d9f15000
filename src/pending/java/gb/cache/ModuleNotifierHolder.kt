package gb.cache

internal object ModuleNotifierHolder {
    /**
     * Module capability registered under this name. Its value is a Releasable.
     */
    val invalidModuleNotifier = ModuleCapability<Releasable>("InvalidModuleNotifier")
}
