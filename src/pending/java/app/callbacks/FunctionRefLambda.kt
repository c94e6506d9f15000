/*
 * A callable reference bound to a receiver that forwards one argument. It either opens a product
 * detail page on the fragment or runs title validation on the view model for changed text.
 */
package app.callbacks

import lanberel.title.TitleTextChangeHandler
import lanberel.title.TitleViewModel
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment

/**
 * kind 1 binds TitleViewModel.onTextChanged and any other kind binds DaldeVioFragment.goToPdp.
 * Owner, name and signature follow the same test as invoke.
 */
class FunctionRefLambda(target: Any?, @JvmField val kind: Int) : kotlin.jvm.internal.p_2(
    1,
    target,
    (if (kind == 1) TitleViewModel::class.java else DaldeVioFragment::class.java) as Class<*>,
    (if (kind == 1) "onTextChanged" else "goToPdp"),
    (if (kind == 1) {
        "onTextChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V"
    } else {
        "goToPdp(Ljava/lang/String;)V"
    }),
    0,
), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val url = p1 as String
            (receiver as DaldeVioFragment).goToPdp(url)
            Unit
        }
        else -> {
            // The argument must be a TextFieldValue; both its selection and the value itself are
            // handed to TitleTextChangeHandler along with the view model.
            val textFieldValue = p1 as androidx.compose.ui.text.input.TextFieldValue
            (receiver as TitleViewModel).let {
                val selection = textFieldValue.b_5
                // Every newline in the entered text is replaced by a space before validation, so
                // "Red\nbike" is validated as "Red bike".
                it.titleValidator.validate(
                    textFieldValue.a_5.a.replace("\n", " ", false),
                    TitleTextChangeHandler(it, selection, textFieldValue)
                )
            }
            Unit
        }
    }
}
