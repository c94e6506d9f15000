package bundle

import android.os.Bundle
import app.analytics5.NamedKey

/** Puts a text value under the analytics key's name. */
fun Bundle.put(key: NamedKey, value: String) = putString(key.name, value)
