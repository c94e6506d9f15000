package app.common2

import ch.ricardo.shared.ui.model.TextModel

import k70.d0_2
import k70.t_2
import k70.y_2

class TextModelObjectAdapter:  t_2<Any>() {

    /**
     * Reading always returns TextModel.Empty, whatever the reader holds.
     */
    override fun b(reader : y_2) : TextModel.Empty {
        return TextModel.Empty
    }

    override fun f(writer : d0_2, value: Any?) {
        value as TextModel.Empty?
        writer.b()
        writer.f()
    }
}
