/*
 * Holds one titled chip group; its options can nest further groups.
 */
package app.delivery

data class ChipGroupModel(val title: Int) {

    var options: List<SelectableOption> = emptyList()
}
