/*
 * Passes the given image path to the view model's uploadImage.
 */
package accountActions

import ch.ricardo.ui.account.AccountViewModel

suspend fun processAvatarUploadCoroutine(viewModel: AccountViewModel, imagePath: String) {
  viewModel.uploadImage(imagePath)
}
