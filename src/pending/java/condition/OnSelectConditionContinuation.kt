/*
 * Maps the chosen option through conditionMapper and hands the result to the interactor.
 */
package condition

internal suspend fun ConditionViewModel.onSelectCondition(condition: ConditionOption) {
    interactor.setCondition(conditionMapper.map(condition))
}
