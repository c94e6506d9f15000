package qna.presentation

/** Where the Q&A screen goes next: back, or to the login. */
sealed class NavigationEvent
