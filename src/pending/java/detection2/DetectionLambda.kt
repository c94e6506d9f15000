/*
 * One callback class serves three unrelated handlers, and arg1 and arg2 are cast to different
 * types in each branch. A kind value paired with the wrong arguments or parameter type fails with
 * a ClassCastException only when invoke runs, not at construction.
 */
package detection2

import androidx.appcompat.widget.AppCompatRadioButton
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.home.language.LanguageDialog
import com.qxl.Client.R
import app.base.compose.launchInScope
import databinding.LanguageBinding
import app.ui.language.LanguageChanged
import app.ui.language.LanguageEvent
import app.ui.language.LanguagesLoaded
import app.ui.language.NoChange
import ui.language.listeners.LanguageRadioListener
import rangefilter.RangeFilterContentState
import java.util.Locale

// kind selects the handler: 0 detection results, 1 range filter text input, else language dialog events
internal class DetectionLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val param = param as List<l60.a_2>
                val viewModel = arg1 as DetectionViewModel
                val event = arg2 as DetectionEvent
                // Each detected item keeps only its boundingBox and is paired with the uploaded
                // bitmap. arg2 must therefore be an UploadedImageReadyToScan event, or this cast
                // throws.
                val list = param.map { DetectedObjectInfo(it.boundingBox, (event as DetectionEvent.UploadedImageReadyToScan).bitmap) }
                val fullPicture = (event as DetectionEvent.UploadedImageReadyToScan).bitmap
                // Only the first detected object is scanned; with none detected the whole picture is
                // (the view model's onPictureRetrieved takes a null object).
                viewModel.launchInScope(ScopeBlock(viewModel, fullPicture, list.firstOrNull(), null))
            }
            1 -> {
                val param = param as String
                val onTextValueChanged = arg1 as (String, Any?) -> Unit
                val viewState = arg2 as RangeFilterContentState
                // The filter id is passed along with the text so that the shared callback can tell
                // which filter's field changed.
                onTextValueChanged.invoke(param, viewState.filter.id)
            }
            else -> {
                val param = param as LanguageEvent
                val dialog = arg1 as LanguageDialog
                val binding = arg2 as LanguageBinding
                // NoChange only closes the dialog. LanguageChanged also applies the new locale,
                // but only when the hosting activity is a MainActivity; otherwise the dialog
                // simply closes.
                when (param) {
                    is NoChange -> dialog.dismiss()
                    is LanguageChanged -> {
                        dialog.dismiss()
                        (dialog.activity as? MainActivity)?.setAppLocale(Locale(param.language))
                    }
                    is LanguagesLoaded -> param.languages.forEach { language ->
                        AppCompatRadioButton(dialog.context).apply {
                            tag = language.code
                            text = language.name
                            setPadding(resources.getDimensionPixelSize(R.dimen.spacing_2x), 0, 0, 0)
                            setHeight(resources.getDimensionPixelSize(R.dimen.dialog_radio_button_height))
                            setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
                            setOnCheckedChangeListener(LanguageRadioListener(dialog, this))
                            binding.radioGroup.addView(this)
                            // The button for the selected language is checked only after it has
                            // been added to the radio group.
                            if (language.code == param.selectedLanguage) {
                                binding.radioGroup.check(id)
                            }
                        }
                    }
                }
            }
        }
    }
}
