/*
 * Bound no-argument callback whose receiver must be a SuccessViewModel. Each call launches
 * TrackFeedbackShownJob in that view model's scope.
 */
package app.articles

class ReceiverCloseCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.p_2(arity, receiver, owner, name, signature, flags), () -> Unit {
  override fun invoke() {
    val viewModel = receiver as SuccessViewModel
    viewModel.launchInScope(TrackFeedbackShownJob(viewModel, null))
  }
}
