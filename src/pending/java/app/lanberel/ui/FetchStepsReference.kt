/*
 * Retry action that launches a fresh FetchStepsCoroutine collection in the view model's scope each
 * time it is invoked.
 */
package app.lanberel.ui

import app.base.compose.launchInScope

class FetchStepsReference(
  private val target: SummaryViewModel,
) : Function0<Unit> {
  override fun invoke(): Unit {
    target.launchInScope {
      FetchStepsCoroutine(target).fetch()
    }
  }
}
