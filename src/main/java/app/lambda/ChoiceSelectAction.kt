package app.lambda

import org.koin.core.parameter.parametersOf
import ui.details.OrderActionListener

/** Callback whose behaviour is chosen by the constructor used, stored in [action]. */
class ChoiceSelectAction : () -> Any {
  /**
   * 0 passes choice to handler; 1 builds parameters from both. handler is typed Any so one field
   * holds either callback.
   */
  val action: Int
  val choice: String
  val handler: Any

  /** Builds the parameters for an order screen from the order id and its navigation handler. */
  internal constructor(choice: String, handler: OrderActionListener) {
    action = 1
    this.choice = choice
    this.handler = handler
  }

  /** Passes [choice] to [handler] when invoked. */
  constructor(choice: String, handler: (String) -> Unit) {
    action = 0
    this.handler = handler
    this.choice = choice
  }

  /**
   * The casts hold only because each constructor sets action to match its handler type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any = when (action) {
    0 -> {
      (handler as (String) -> Unit).invoke(choice)
      Unit
    }
    else -> parametersOf(choice, handler as OrderActionListener)
  }
}
