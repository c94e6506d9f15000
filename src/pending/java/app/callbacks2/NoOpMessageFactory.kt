package app.callbacks2

import androidx.datastore.preferences.protobuf.g_2

class NoOpMessageFactory : g_2(0) {
  companion object {
    /**
     * JvmField exposes instance as a static field without a getter.
     */
    @JvmField
    val instance = NoOpMessageFactory()
  }
}
