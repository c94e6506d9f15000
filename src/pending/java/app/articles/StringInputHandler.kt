/*
 * Stores each received URL as boostUrl in the SuccessViewModel state.
 */
package app.articles

internal class StringInputHandler(
    private val viewModel: SuccessViewModel,
) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.updateState(viewModel.state) { it.copy(boostUrl = url) }
    }
}
