/*
 * Maps an index to a status by mapping that list item; bad indexes throw.
 */
package status

class ListIndexLambda<T>(
    private val items: List<T>,
    private val mapper: (item: T) -> StatusUiModel?
) : Function1<Int, StatusUiModel?> {
    override fun invoke(index: Int): StatusUiModel? {
        return mapper(items[index])
    }
}
