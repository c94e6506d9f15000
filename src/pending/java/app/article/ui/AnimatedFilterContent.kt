/*
 * Builds the body shown inside an animated visibility block: a full-width FilterList whose
 * placement, item-click and dismiss callbacks are kept across recompositions. Each callback is
 * cached in its own replaceable group. The three start/end pairs must stay balanced and in this
 * order so that the composer finds the same slot on every pass.
 */
package app.article.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import app.similar.FilterState
import app.similar.LabeledFilter
import ch.ricardo.ai.view.result.MultipleValueFilter
import androidx.compose.runtime.MutableFloatState

/**
 * Content of the animated filter panel: shows [FilterList] with remembered callbacks.
 */
class AnimatedFilterContent(
  val filterState: FilterState,
  val filterSelection: MutableState<MultipleValueFilter<*>>,
  val onFilterChanged: (LabeledFilter) -> Unit,
  val onDismiss: (() -> Unit)?,
  val filterContent: MutableFloatState,
  val hasFilters: MutableState<Boolean>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    context: AnimatedVisibilityScope,
    c: Composer,
    p2: Int
  ) {
    val animatableFillMaxWidth = Modifier.fillMaxWidth(1f)
    c.startReplaceableGroup(1257684956)
    // The callback is created only on first composition, while the slot still holds
    // Composer.Empty. Later passes reuse that object, so it keeps the filterContent passed in at
    // that time.
    var placedCallback = c.rememberedValue()
    if (placedCallback === Composer.Empty) {
      placedCallback = PlacedStateLambda(filterContent, 0)
      c.updateRememberedValue(placedCallback)
    }
    val filtersUpdated = placedCallback as (LayoutCoordinates) -> Unit
    c.endReplaceableGroup()
    val placedModifier = animatableFillMaxWidth.onPlaced(filtersUpdated)
    val listItems = filterState.filters
    c.startReplaceableGroup(1257690129)
    // Both keys are checked, the callback is recreated when either changed
    val keysChanged = c.changed(filterSelection) or c.changed(onFilterChanged)
    // Because `or` does not short-circuit, both changed calls run on every pass and each records
    // its key in its slot.
    var clickCallback = c.rememberedValue()
    // The callback is rebuilt when either key differs, or on first composition.
    if (keysChanged || clickCallback === Composer.Empty) {
      clickCallback = FilterClickLambda(filterSelection, onFilterChanged)
      c.updateRememberedValue(clickCallback)
    }
    val updateFilters = clickCallback as (LabeledFilter) -> Unit
    c.endReplaceableGroup()
    c.startReplaceableGroup(1257701074)
    var stateCallback = c.rememberedValue()
    // Like the placement callback, the dismiss callback is created once and keeps the hasFilters
    // state from the first composition.
    if (stateCallback === Composer.Empty) {
      stateCallback = FilterStateLambda(hasFilters, 0)
      c.updateRememberedValue(stateCallback)
    }
    val onDismissWrapped = stateCallback as () -> Unit
    c.endReplaceableGroup()
    // onDismiss itself is not passed down; only whether it is null sets enableApply. The changed
    // argument is a fixed flag word.
    FilterList(
      modifier = placedModifier,
      items = listItems,
      onItemClicked = updateFilters,
      onDismissClick = onDismissWrapped,
      enableApply = onDismiss != null,
      composer = c,
      changed = (0b0000110001000110)
    )
  }
}
