/*
 * Jumps a pager to a requested page without animation, clamping the index into the range of images
 * so one before the start or past the end lands on the first or last page.
 */
package app.gallery

import ch.ricardo.shared.data.models.response.product.Image
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollEffect(
    private val listState: PagerState,
    private val pageIndex: Int,
    private val images: List<Image>
) {

    suspend operator fun invoke() {
        val total: Int = images.size - 1
        val safe = pageIndex
            .coerceIn(0, total)
        listState.scrollToPage(
            safe,
            0f
        )
    }
}
