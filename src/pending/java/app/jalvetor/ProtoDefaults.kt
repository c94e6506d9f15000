package app.jalvetor

import androidx.datastore.preferences.protobuf.g_2

/**
 * Adds no members. It only passes 0 to the g_2 constructor.
 */
class ProtoDefaults : g_2(0)
