/*
 * Requests one runtime permission as soon as this composable enters composition, and routes the
 * result to a PermissionRequestCallback built from both callbacks, the context and the permission
 * name.
 */
package app.ui2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun PermissionFlow(
    permission: String,
    onDenied: (Boolean) -> Unit,
    onGranted: () -> Unit
) {
    val context = LocalContext.current
    val permissionState = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = PermissionRequestCallback(
            onGranted,
            onDenied,
            context,
            permission
        )
    )
    // Keyed on the launcher, so the request fires once per launcher instance rather than on every
    // recomposition.
    LaunchedEffect(permissionState) {
        permissionState.launch(permission)
    }
}
