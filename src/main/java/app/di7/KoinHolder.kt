/*
 * Holds one shared Koin application, created empty with no modules declared.
 */
package app.di7

import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

object KoinHolder {

    val koinApp: KoinApplication = koinApplication { }
}
