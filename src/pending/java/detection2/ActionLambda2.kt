/*
 * Dispatches one single-argument callback on kind: kinds 0 to 3 forward a filter, rebuild option
 * content, store typed text or record a measured width, and any other kind binds two statement
 * parameters. The captures are cast inside each branch, so a kind paired with the wrong types
 * throws ClassCastException.
 */
package detection2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import lanberel.condition.Condition
import condition.ConditionContent
import condition.ConditionViewModel
import app.similar.LabeledFilter

/**
 * Single-argument callback shared by several call sites; [kind] selects the behaviour.
 */
class ActionLambda2(
    private val kind: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val filter = p1 as LabeledFilter
                val onFiltersUpdated =
                    capturedFirst as (DetectionScreenState.DetectedObjectInfo, LabeledFilter) -> Unit
                val resultSheet = capturedSecond as DetectionScreenState.DetectedObjectInfo
                onFiltersUpdated.invoke(
                    resultSheet, filter
                )
                return Unit
            }

            1 -> {
                val content = p1 as ConditionContent
                val condition = capturedFirst as Condition
                val conditionViewModel = capturedSecond as ConditionViewModel
                val options = condition.options
                val mapper = conditionViewModel.mapper
                // Only the option equal to condition.selected is marked: options A, B, C with B
                // selected map as (A,false), (B,true), (C,false).
                val list = options.map { option ->
                    mapper.map(
                        option, option == condition.selected
                    )
                }
                // Returns a copy holding the mapped list, with the second copy argument set to
                // null.
                return content.copy(list, null)
            }

            2 -> {
                val textValue = p1 as String
                val currentInput = capturedSecond as MutableState<String>
                // The local state is written before the caller's callback runs.
                currentInput.value = textValue
                val onValueChange = capturedFirst as (String) -> Unit
                onValueChange.invoke(
                    textValue
                )
                return Unit
            }

            3 -> {
                val coordinates = p1 as LayoutCoordinates
                val density = capturedFirst as Density
                val desiredWidth = capturedSecond as MutableState<Dp>
                // Converts pixels to Dp through the captured density; for example, 300 px at
                // density 2 gives 150 dp.
                val width = with(density) { coordinates.size.width.toDp() }
                desiredWidth.value = width
                return Unit
            }

            else -> {
                // Every kind outside 0 to 3, negatives included, ends here; query is bound to
                // parameter 0 and the nullable lenses value to parameter 1.
                val executor = p1 as app.cash.sqldelight.db.SqlPreparedStatement
                val query = capturedFirst as String
                executor.e(0, query)
                val lenses = capturedSecond as String?
                executor.e(1, lenses)
                return Unit
            }
        }
    }
}
