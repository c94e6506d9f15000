/*
 * Builds the NestedScrollModifier from a dispatcher and connection, and gives the dispatcher the
 * coroutine scope on construction.
 */
package androidx.compose.ui.input.nestedscroll

import kotlinx.coroutines.CoroutineScope

internal class NestedScrollNodeImpl(
  override val dispatcher: NestedScrollDispatcher,
  override val connection: NestedScrollConnection,
  scope: CoroutineScope
) : NestedScrollModifier {

  init {
    dispatcher.originNestedScrollScope = scope
  }
}
