package app.features

/**
 * A feature switch: BaseViewModel.runIfEnabled runs its block only when isEnabled() is true.
 */
interface FeatureToggle {
    fun isEnabled(): Boolean
}
