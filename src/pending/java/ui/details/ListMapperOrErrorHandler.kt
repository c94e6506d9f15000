package ui.details

import j2.oa_2

// Resolves the key of the item at the given list position.
class ListMapperOrErrorHandler<T>(
    private val key: (T) -> Any, private val items: List<T>
) : Function1<Int, Any> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

// Runs the callback once the sheet is no longer shown.
class SheetHideCompletionHandler(
    private val sheetState: oa_2, private val onHidden: () -> Unit
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        // The cause is not read, so this also runs after cancellation.
        if (!sheetState.c()) {
            onHidden()
        }
    }
}
