package app.wiring

import app.file.Base64FileEncoder

/**
 * No dependencies; a new Base64FileEncoder per invocation.
 */
internal class FileEncoderFactoryDefinition : Function2<ni0.a_2,ki0.a_2,Base64FileEncoder> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): Base64FileEncoder {
        return Base64FileEncoder()
    }
}
