/*
 * Zero-argument callback chosen by kind. It closes with null, builds a tagged logger, requests an
 * overview refresh, or derives a value from a selection snapshot's keys.
 */
package app.articles

import kotlinx.coroutines.flow.update
import logging.TaggedLoggerOwner
import overview.LoadState
import overview.OverviewViewModel
import selection.SelectionStore

class ViewModelActionCallback(val captured: Any, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    when(kind) {
      0 -> {
        // Closes with no URL.
        val onClose = captured as (String?) -> Unit;
        onClose(null)
        return Unit
      };
      1 -> {
        val owner = captured as TaggedLoggerOwner;
        val companion = jr.h_2.c
        // The logger tag is the simple name of the owner's runtime class
        val tag = owner::class.simpleName ?: ""
        return jr.h_2(companion.a, tag)
      };
      2 -> {
        val vm = captured as OverviewViewModel;
        // The refresh flag is set before the state flips to Loading(false). The update replaces
        // only loadState.
        vm.refreshRequested = true;
        vm.state.update { it.copy(loadState = LoadState.Loading(false)) }
        return Unit
      };
      else -> return ca0.d0_2.x0(ca0.d0_2.o0((captured as SelectionStore.Snapshot).entries.keys, 3))
    }
  }
}
