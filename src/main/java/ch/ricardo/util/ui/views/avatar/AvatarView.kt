/*
 * Shows a user avatar either as a remote image loaded with Glide or as a tinted initial letter,
 * with the loading view hidden in both cases. It implements AvatarViewContract, so its presenter,
 * built at construction with a main dispatcher resolved from Koin, calls back into loadImage or
 * showInitials. Callers pass an AvatarViewState to setState, which either renders it directly or
 * lets the presenter load it asynchronously.
 */
package ch.ricardo.util.ui.views.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import avatars.AvatarPresenter
import avatars.AvatarViewContract
import avatars.AvatarViewState
import app.binding.AvatarBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.qxl.Client.R
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ui.helpers.hide
import ui.helpers.show
import org.koin.core.component.KoinComponent
import koin.ScopedKoinComponent
import org.koin.core.qualifier.named
import androidx.viewbinding.ViewBindings
import java.util.Locale

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AvatarViewContract, KoinComponent {
    val binding: AvatarBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this)

        // Looks up a child of this view and fails with the resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val avatarContainer = requireView<MaterialCardView>(R.id.avatarContainer)
        val avatarImage = requireView<ImageView>(R.id.avatarImage)
        val avatarLetter = requireView<TextView>(R.id.avatarLetter)
        val avatarLoading = requireView<ConstraintLayout>(R.id.avatarLoading)
        AvatarBinding(this, avatarContainer, avatarImage, avatarLetter, avatarLoading)
    }

    // Resolved from the component's own scope when it has one, else from the root scope
    private val dispatcher: CoroutineDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        val scope = if (component is ScopedKoinComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get(CoroutineDispatcher::class, named("main")) as CoroutineDispatcher
    }

    /**
     * Reading dispatcher here forces the lazy lookup during construction, so the Koin definition
     * named main has to be resolvable as soon as the view is created.
     */
    private val presenter = AvatarPresenter(dispatcher, this)

    override fun loadImage(avatarUrl: String?) {
        binding.avatarLetter.hide()
        binding.avatarLoading.hide()
        binding.avatarImage.show()

        Glide.with(context)
            .load(avatarUrl)
            .into(binding.avatarImage)
    }

    override fun showInitials(username: String) {
        binding.avatarImage.hide()
        binding.avatarLoading.hide()
        val letterView = binding.avatarLetter
        letterView.show()
        // Adds each character code and takes the result modulo 9 at every step, which gives 0 to
        // 8, or -1 for an empty name. For example, "ab" has codes 97 and 98: (97 + 0) % 9 = 7,
        // then (98 + 7) % 9 = 6, which picks avatarYellowDark.
        val colorIndex = if (username.isEmpty()) -1 else username.map { it.code }.fold(0) { pos, code -> (code + pos) % 9 }
        val avatarColorRes = when (colorIndex) {
            -1 -> R.color.grey500
            0 -> R.color.avatarBlueDark
            1 -> R.color.avatarGreenDark
            2 -> R.color.avatarBlueLight
            3 -> R.color.avatarPurpleDark
            4 -> R.color.avatarRedDark
            5 -> R.color.avatarYellowLight
            6 -> R.color.avatarYellowDark
            7 -> R.color.avatarRedLight
            else -> R.color.avatarPurpleLight
        }

        with(letterView) {
            backgroundTintList =
                ContextCompat.getColorStateList(letterView.context, avatarColorRes)
            setTextColor(ContextCompat.getColor(context, avatarColorRes))
            // Only the first character is shown. It is uppercased with the root locale so the
            // result does not depend on the device language, and an empty name leaves the text
            // empty.
            text = username.firstOrNull()
                ?.toString()
                ?.uppercase(Locale.ROOT)
                .orEmpty()
        }

        // Using half the image height as the corner radius rounds the card into a circle.
        binding.avatarContainer.radius = binding.avatarImage.height.toFloat() / 2
    }

    fun setState(state: AvatarViewState) {
        presenter.state = state

        // With a url or username the state is rendered at once. Otherwise the presenter loads it
        // in its own coroutine scope, unless a newer state was set meanwhile.
        if (state.imageUrl != null || state.username != null) {
            presenter.render()
        } else {
            presenter.scope.launch {
                // The check compares identity, so any different state object set in between stops
                // this load, even one that is equal to this state.
                if (presenter.state === state) presenter.loadState()
            }
        }
    }
}
