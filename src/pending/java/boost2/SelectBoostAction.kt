package boost2

/**
 * Listener to trigger the boost selection on [BoostViewModel].
 *
 * @see [renderBoostSelection]
 */
class SelectBoostAction(
    private val viewModel: BoostViewModel,
) : (
    String,
    String,
    Boolean,
) -> Unit {
    /**
     * Passes all three arguments to onSelectBoost unchanged and in the same order.
     */
    override fun invoke(
        boostKey: String,
        trackingPrefix: String,
        isSelected: Boolean,
    ) = viewModel.onSelectBoost(
        boostKey,
        trackingPrefix,
        isSelected,
    )
}
