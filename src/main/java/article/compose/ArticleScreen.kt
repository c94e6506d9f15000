package article.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ArticleCard
import app.theme.AppTheme
import app.ui2.ErrorStateView
import app.ui2.NavigationIconType
import app.ui2.TopBar

/**
 * The payment screens' frame (written from its callers, the payment description screen, and its generated form
 * `ArticleCardComposables.ArticleScreen`): the title with a close icon; while loading in the outlined style a
 * progress indicator, else the success message, the article card and the screen's content; the error state with
 * its retry; the two buttons at the bottom, enabled when nothing loads. Back closes, as the close icon does.
 */
@Composable
fun ArticleScreen(state: PaymentScreenState) {
    Scaffold(
        topBar = {
            TopBar(title = stringResource(state.navigationBarTitle), navigationIcon = NavigationIconType.CLOSE, onClick = state.closeFeature)
        },
        bottomBar = {
            if (state is PaymentScreenState.Content) {
                Column(Modifier.padding(vertical = AppTheme.dimensions.spacings.medium, horizontal = AppTheme.dimensions.spacings.large)) {
                    Button(
                        onClick = state.primaryCta.action,
                        enabled = state.loading == null,
                        modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.medium),
                    ) { Text(stringResource(state.primaryCta.title)) }
                    OutlinedButton(onClick = state.secondaryCta.action, enabled = state.loading == null, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(state.secondaryCta.title))
                    }
                }
            }
        },
    ) { padding ->
        when (state) {
            is PaymentScreenState.Content -> if (state.loading is ButtonStyle.OutlinedStyle) {
                Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            } else {
                Column(Modifier.padding(padding).fillMaxSize().padding(AppTheme.dimensions.spacings.large)) {
                    state.successMessage?.let { Text(stringResource(it.title)) }
                    ArticleCard(Modifier.padding(vertical = AppTheme.dimensions.spacings.large), state.articleCardModel)
                    state.content()
                }
            }
            is PaymentScreenState.Error -> Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                ErrorStateView(state.errorState, state.retry)
            }
        }
    }
    BackHandler(onBack = state.closeFeature)
}
