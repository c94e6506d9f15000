/*
 * Collects the summary state flow and handles each result. For a success, it looks for sections
 * whose isValid() is false. If any exist, it records one exception that lists their names and
 * details, and it still updates the content with the whole list. For an error with an
 * ApiErrorBody, it calls handleErrorWithRetry, whose retry action, FetchStepsReference, starts
 * this collection again.
 */
package app.lanberel.ui

import app.common2.ApiErrorBody
import app.common2.Result2
import app.listing2.InvalidStepsError
import app.listing2.handleErrorWithRetry
import app.listing2.updateContentWithLoading
import kotlinx.coroutines.flow.FlowCollector
import summary.LanbeRelSection

class FetchStepsCoroutine(
  private val target: SummaryViewModel,
) {
  suspend fun fetch(): Unit {
    target.summaryInteractor.summaryState().collect(StepsCollector(target))
  }

  private class StepsCollector(
    private val target: SummaryViewModel,
  ) : FlowCollector<Result2<List<LanbeRelSection>>> {
    override suspend fun emit(p0: Result2<List<LanbeRelSection>>) {
      when (p0) {
        is Result2.Success -> {
          val invalidSteps = p0.value.filter(fun LanbeRelSection.() =
              !isValid())
          if (invalidSteps.isNotEmpty()) {
            val errorMessage = "Invalid steps: ${invalidSteps.joinToString(transform = InvalidStepNameFormatter(0))} | ${invalidSteps.joinToString(transform = InvalidStepDetailFormatter(0))}"
            val error = InvalidStepsError(errorMessage)
            target.crashlytics2.recordException(error)
          }
          // Loading is switched off here even when invalid sections were found.
          updateContentWithLoading(target.stateFlow, false, StepsContentUpdate(0, p0.value, target))
        }
        is Result2.Error -> {
          val errorBody = p0.error
          if (errorBody is ApiErrorBody) {
            handleErrorWithRetry(target, errorBody, FetchStepsReference(target))
          }
        }
      }
    }
  }
}
