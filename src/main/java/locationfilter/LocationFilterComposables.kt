/*
 * Holds the zip code field's label as one composable lambda, created once and shared by every
 * caller.
 */
package locationFilter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

object LocationFilterComposables {
    val locationFilterLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Filters_Post_Code_Abbreviation))
    }
}
