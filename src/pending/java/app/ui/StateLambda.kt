/*
 * Bundles four unrelated value providers, chosen by kind, each reading its own owner type.
 */
package app.ui

import kotlin.collections.emptyMap

class StateLambda(val owner: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = owner as GridDragDropState
                val list: List<androidx.compose.foundation.lazy.grid.LazyGridItemInfo> = state.gridState.h().b()
                // The second argument is one less than the list size when drag is enabled and two
                // less otherwise: 5 visible items give 4 or 3.
                return ca0.d0_2.o0(ca0.d0_2.I(list as Iterable<*>) as Iterable<*>, if (state.dragEnabled) list.size - 1 else list.size - 2)
            }
            1 -> {
                val holder = owner as lanberel.title.StateHolder
                holder.updateState(holder.state, app.articles.StateReducer(5))
                return Unit
            }
            2 -> {
                val section = gb.DetailSection.DeliveryMethods
                (owner as Function1<Any?, Any?>).invoke(section)
                return Unit
            }
            else -> {
                val controller = owner as attribute.presentation.OptionsController
                // The result is null when nothing is selected, when the selection has no key, or
                // when the key is not in the map. A null map is read as empty.
                val option = controller.selected?.key?.let {
                    val value = controller.optionsById.getValue() as Map<Any?, Any?>?
                    (value ?: emptyMap())[it] as attribute.presentation.OptionList.Option?
                }
                return option?.value
            }
        }
    }
}
