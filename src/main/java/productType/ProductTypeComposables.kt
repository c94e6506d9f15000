/*
 * Holds two composable lambdas for the product type list: the screen title item and the label
 * inside the show-all button. Because they are stored values in an object, the list builder passes
 * the same lambda instances each time it runs.
 */
package productType

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import app.ui.chips.ScreenTitle
import app.theme.AppTheme
import com.qxl.Client.R

object ProductTypeComposables {

    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a LazyListScope
     * item; the bottom padding uses titleBottom instead of screenEdge.
     */
    val screenTitleContent: @Composable LazyItemScope.() -> Unit = {
        ScreenTitle(
            modifier = Modifier
                .testTag("screen-title")
                .padding(
                    start = AppTheme.dimensions.spacings.screenEdge,
                    top = AppTheme.dimensions.spacings.screenEdge,
                    end = AppTheme.dimensions.spacings.screenEdge,
                    bottom = AppTheme.dimensions.spacings.titleBottom,
                ),
            text = stringResource(R.string.LanbeRel_ProductType_ScreenTitle),
        )
    }

    /**
     * The RowScope receiver matches the content slot of TextButton.
     */
    val showAllButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Common_ShowAll),
        )
    }
}
