@file:JvmName("NestedScrollModifierKt")

package androidx.compose.ui.input.nestedscroll

import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo

public fun Modifier.nestedScroll(
  connection: NestedScrollConnection,
  dispatcher: NestedScrollDispatcher? = null
): Modifier = composed(
  inspectorInfo = debugInspectorInfo {
    properties["connection"] = connection
    properties["dispatcher"] = dispatcher
  }
) {
  // This scope belongs to the composition and is given to the dispatcher as its origin scope, so
  // it is cancelled when the modifier leaves.
  val scope = rememberCoroutineScope()

  // use the dispatcher that was explicitly specified, or a remembered one
  val resolvedDispatcher = dispatcher ?: remember { NestedScrollDispatcher() }

  // recreated only when the connection, the dispatcher or the scope changes
  val resolvedConnection = remember(connection, resolvedDispatcher, scope) {
    NestedScrollNodeImpl(resolvedDispatcher, connection, scope)
  }

  // The node itself is the modifier, because NestedScrollNodeImpl implements NestedScrollModifier.
  resolvedConnection
}
