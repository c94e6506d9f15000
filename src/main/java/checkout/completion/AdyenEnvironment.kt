package checkout.completion

import com.adyen.checkout.core.Environment

/**
 * Resolves the Adyen [Environment] for the build flavor.
 */
fun resolveEnvironment(): Environment {
    val flavor: String = "production"
    return when {
        // The comparison ignores case, so "PRODUCTION" also takes this branch.
        flavor.equals("production", ignoreCase = true) -> Environment.EUROPE
        else -> Environment.TEST
    }
}
