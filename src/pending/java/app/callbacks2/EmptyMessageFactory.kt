package app.callbacks2

import androidx.datastore.preferences.protobuf.g_2

class EmptyMessageFactory : g_2(0) {
  companion object {
    /**
     * Single shared instance, read from Java directly as a static field.
     */
    @JvmField
    val instance = EmptyMessageFactory()
  }
}
