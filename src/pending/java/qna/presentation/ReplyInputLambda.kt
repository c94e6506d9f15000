package qna.presentation

/** Posts the entered text as an answer to the question the reply bar belongs to. */
class ReplyInputLambda(
    private val state: BottomBarState,
    private val screen: QnAListFilter,
) : (String) -> Unit {
    override operator fun invoke(answer: String) {
        val viewModel = screen.viewModel
        // Valid only while the reply bar is a ChipSection; any other state throws here.
        val reply = state as BottomBarState.ChipSection
        viewModel.postAnswer(answer, reply.questionId, reply.isPublic)
    }
}
