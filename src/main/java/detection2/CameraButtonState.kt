/*
 * Immutable pair of flags for the camera button's enabled and loading states.
 */
package detection2

data class CameraButtonState(
  val isEnabled: Boolean,
  val isLoading: Boolean,
)
