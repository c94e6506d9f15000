/*
 * Adapts a NextActionView or a SelviFenViewModel into one callable, with the public constructors
 * fixing which behaviour invoke runs.
 */
package actions

import app.braneria.SelviFenViewModel
import kotlinx.coroutines.flow.update
import nextaction2.NextActionView

// Mode 0 runs the primary action of a NextActionView, any other mode refreshes a SelviFenViewModel
class ViewActionReference private constructor(private val mode:Int, private val reference: Any): ()->Unit {

  constructor(reference: NextActionView) : this(0, reference)

  constructor(reference: SelviFenViewModel) : this(1, reference)

  override fun invoke() {
    when(mode) {
      0 -> (reference as NextActionView).primaryAction()
      else -> {
        (reference as SelviFenViewModel).state.update {
          // Keeps the first two content values and sets the third and fourth copy arguments to
          // true, before the view update below.
          it.copy(content = it.content.copy(it.content.component1(), it.content.component2(), true, true))
        }

        reference.updateViewWithSelviFen()
      }
    }
  }
}
