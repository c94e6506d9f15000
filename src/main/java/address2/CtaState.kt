/*
 * Gives the three states a CtaState can take: disabled, loading or enabled.
 */
package address2

sealed interface CtaState {
  data object Disabled : CtaState

  data object Loading : CtaState

  data object Enabled : CtaState
}
