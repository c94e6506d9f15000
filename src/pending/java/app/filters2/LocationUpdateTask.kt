/*
 * Deferred action with two behaviours fixed by the constructor used: invoke switches on mode, then
 * casts target and attribute back to the types that constructor stored.
 */
package app.filters2

import attribute.AttributeItem.NumericAttribute
import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Mode 0 sets the location on the current search filters; mode 1 reports an attribute's value.
class LocationUpdateTask : Function0<Any?> {
  private val mode: Int
  /**
   * Holds the FiltersViewModel in mode 0 and the update callback in mode 1; the casts in invoke
   * rely on this pairing.
   */
  private val target: Any?
  private val value: String?
  private val attribute: Any?

  constructor(viewModel: FiltersViewModel, value: String?, attribute: String?) : super() {
    this.mode = 0
    this.target = viewModel
    this.value = value
    this.attribute = attribute
  }

  constructor(onUpdate: Function2<String, String, Unit>, attribute: NumericAttribute, value: String) : super() {
    this.mode = 1
    this.target = onUpdate
    this.value = value
    this.attribute = attribute
  }

  override fun invoke(): Any? {
    when (this.mode) {
      0 -> {
        val viewModel = this.target as FiltersViewModel
        // Returns the result of setLocation on the searchFilters read now, with value as the first
        // argument and the String attribute as the second.
        return viewModel.currentState().searchFilters.setLocation(
          this.value,
          this.attribute as String?
        )
      }
      else -> {
        val onUpdate = this.target as Function2<String, String, Unit>
        // value cannot be null here because the mode-1 constructor takes a non-null String; the
        // callback receives the attribute's id and then that value.
        onUpdate.invoke((this.attribute as NumericAttribute).id, this.value!!)
        return Unit
      }
    }
  }
}
