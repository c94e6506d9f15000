package lanberel.title

import app.coroutines.h0_2

class SubmitContinuation(
  val viewModel: TitleViewModel,
  val value: String
) : suspend (h0_2) -> Unit {
  override suspend fun invoke(scope: h0_2) {
    // Passes true, unlike the back-click save in BackClickedContinuation, which passes false.
    viewModel.titleFormSubmit(value, true)
  }
}
