/*
 * Adapts a NextActionView into a callable that runs its primaryAction.
 */
package actions

import nextaction2.NextActionView

class PrimaryActionReference(private val reference: NextActionView): ()->Unit {

  override fun invoke() {
    reference.primaryAction()
  }
}
