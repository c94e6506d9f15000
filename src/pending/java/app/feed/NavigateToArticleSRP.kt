package app.feed

data class NavigateToArticleSRP(val articleId: String) : NavigationAction()
