package app.categories2

/** What the categories screen shows next (CategoriesViewModel.viewState, rendered by CategoriesStateObserver). */
sealed class CategoryAction
