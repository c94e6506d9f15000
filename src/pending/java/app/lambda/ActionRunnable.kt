/*
 * Runs one of three captured actions with no argument, chosen by the action code: building
 * parameters for a feedback question, stepping a quantity counter, or showing a web page. The
 * secondary constructor fixes the code at 2. Any code other than 0 or 1 takes the web branch.
 */
package app.lambda

import androidx.compose.runtime.MutableState
import app.pricing2.parametersOf
import quantity.QuantityStepper
import feedbacknav.ScreenScope
import app.binding.WebPageBinding

/** Callback whose behaviour is chosen by [action]. */
class ActionRunnable(
  val action: Int,
  val receiver: Any?,
  val argument: Any?
) : () -> Any {

  /** Loads [url] in the binding's web view, or reloads the current page when it is null. */
  constructor(url: String?, binding: WebPageBinding) : this(2, binding, url)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any {
    when (action) {
      0 -> {
        val screenScope = receiver as ScreenScope
        val questionId = argument as String
        // Parameters are passed in the order feedback type, question id, metadata.
        return parametersOf(screenScope.feedbackType, questionId, screenScope.metaData)
      }
      1 -> {
        val quantityModel = receiver as QuantityStepper.Builder
        val count = argument as MutableState<Int>
        quantityModel.increment()
        // The MutableState advances only when the increment leaves the stepper at its max.
        if (quantityModel.count == quantityModel.max) {
          count.value = count.value + 1
        }
        return Unit
      }
      else -> {
        val webPageBinding = receiver as WebPageBinding
        val url = argument as String?
        if (url != null) {
          webPageBinding.webView.loadUrl(url)
        } else {
          webPageBinding.webView.reload()
        }
        return Unit
      }
    }
  }
}
