/*
 * Holds four composable lambdas for the product screen's share and report menu entries, each in an
 * icon form and a text form.
 */
package ui.product.events

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import app.theme.iconColor

object ProductMenuItems {

    /**
     * The icon forms take their tint from the theme's iconColor, so they follow light and dark
     * colours without a tint being passed in.
     */
    val shareIconAction: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = stringResource(R.string.ProductDetails_ShareCTA),
            tint = MaterialTheme.colors.iconColor(),
        )
    }

    val reportIconAction: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_report),
            contentDescription = stringResource(R.string.ProductDetails_Report_Article),
            tint = MaterialTheme.colors.iconColor(),
        )
    }

    /**
     * The text forms reuse the string resources that the icons use as content descriptions, so
     * changing a label changes both forms together.
     */
    val shareTextAction: @Composable () -> Unit = {
        Text(stringResource(R.string.ProductDetails_ShareCTA))
    }

    val reportTextAction: @Composable () -> Unit = {
        Text(stringResource(R.string.ProductDetails_Report_Article))
    }
}
