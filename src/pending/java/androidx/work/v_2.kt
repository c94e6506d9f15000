package androidx.work

/**
 * Its t ignores the given name and performs no check.
 */
object v_2 : androidx.datastore.preferences.protobuf.g_2() {
    // Accepts any class name
    fun t(className: String) {}
}
