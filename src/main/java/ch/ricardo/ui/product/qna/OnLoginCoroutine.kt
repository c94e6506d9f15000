package ch.ricardo.ui.product.qna

import qna.presentation.NavigateToLogin
import qna.presentation.NavigationEvent

/** The Q&A screen asked for a login (a post needs a signed-in user): the user signs in on the session's login. */
internal suspend fun onLoginCoroutine(context: QnAAppFragment, event: NavigationEvent) {
    if (event is NavigateToLogin) context.service.login(context.requireActivity())
}
