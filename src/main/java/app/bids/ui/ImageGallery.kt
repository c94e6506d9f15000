package app.bids.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.data.models.response.product.Image
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import image.RemoteImage

/**
 * The product page's pictures: a pager of the article's images (each in its largest transformation) with its page
 * indicator; a tap on a picture hands that image on (the page opens the gallery there). Written from its caller,
 * ProductFragment.ProductScreenContent.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageGallery(modifier: Modifier = Modifier, imageUrls: List<Image>, onImageClick: (Image) -> Unit) {
    val pagerState = rememberPagerState()
    Box(modifier.height(300.dp)) {
        HorizontalPager(count = imageUrls.size, modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
            val image = imageUrls[page]
            val transformation = image.transformations.lastOrNull()
            RemoteImage(
                transformation?.url,
                transformation?.name,
                Modifier.fillMaxSize().clickable { onImageClick(image) },
            )
        }
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp),
            activeColor = MaterialTheme.colors.primary,
            inactiveColor = MaterialTheme.colors.secondary,
        )
    }
}
