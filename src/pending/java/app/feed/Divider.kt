package app.feed

import app.search.navigation.SearchAction

object Divider : SearchAction()
