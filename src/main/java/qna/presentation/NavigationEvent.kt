package qna.presentation

/**
 * Where the questions and answers screen goes: GoBack, NavigateToLogin.
 */
sealed class NavigationEvent
