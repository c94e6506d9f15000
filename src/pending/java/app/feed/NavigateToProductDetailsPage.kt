package app.feed

data class NavigateToProductDetailsPage(val articleId: String) : NavigationAction()
