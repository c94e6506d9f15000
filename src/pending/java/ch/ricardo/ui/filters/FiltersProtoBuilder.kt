package ch.ricardo.ui.filters

import androidx.datastore.preferences.protobuf.g_2

/**
 * Passes 0 to the superclass constructor and adds no members.
 */
class FiltersProtoBuilder : g_2(0)
