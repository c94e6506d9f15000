/*
 * Groups a Context, a HardwareIdEncryptor and an optional item list.
 */
package app.security

import android.content.Context
import app.security2.HardwareIdEncryptor

class CryptoContext(
    val context: Context,
    val crypto: HardwareIdEncryptor,
    val items: List<String>?
)
