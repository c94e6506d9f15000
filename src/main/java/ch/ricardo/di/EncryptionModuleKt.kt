/*
 * Registers Koin singletons for encryption and decryption, both built from whatever is bound under
 * the "default" qualifier.
 */
package ch.ricardo.di

import ch.ricardo.data.security.AndroidDecryptor
import ch.ricardo.data.security.AndroidEncryptor
import crypto.Decryptor
import crypto.Encryptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val encryptionModule = module {
    single<Encryptor> { AndroidEncryptor(get(named("default"))) }

    single<Decryptor> { AndroidDecryptor(get(named("default"))) }
}
