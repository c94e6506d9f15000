package app.search.navigation
