/*
 * Navigation state is set only after interactor.submit returns without throwing.
 */
package condition

internal suspend fun ConditionViewModel.submit() {
    interactor.submit()
    updateState(state, ConditionSwitchFunction(0))
}
