package app.categories2

/** Where the categories screen goes next (CategoriesViewModel.navigationEvents, followed by CategoriesNavigator). */
sealed class CategoryEvent
