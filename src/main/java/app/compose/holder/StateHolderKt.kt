/*
 * Remembers one StateHolder per composition slot, so recompositions keep the first scopeProvider
 * and ignore later ones.
 */
package app.compose.holder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.core.parameter.ParametersDefinition as ParametersProvider

@Composable
fun rememberStateHolder(scopeProvider: ParametersProvider): StateHolder {
    return remember { StateHolder(scopeProvider) }
}
