package boost2

class ItemCallback(
    @JvmField val callback: (String, String, Boolean) -> Unit,
    @JvmField val item: BoostUiModel,
    @JvmField val inverted: Boolean
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The third argument is checked, flipped when inverted.
        val arg2 = checked != inverted
        callback(item.key, item.trackingPrefix, arg2)
    }
}
