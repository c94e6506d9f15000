/*
 * Provides one composable that draws the filled camera icon, both as an object and as a plain
 * composable lambda value.
 */
package dorrazo

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable

public object DorraZoComposables {
    public object CameraIconLambda : @Composable () -> Unit {
        @Composable
        public override fun invoke() {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                imageVector = Icons.Filled.CameraAlt,
                contentDescription = null,
            )
        }
    }

    public val iconLambda: @Composable () -> Unit = CameraIconLambda
}
