/*
 * Builds the about screen: a scaffold with a back-arrow top bar whose body is a scrolling,
 * horizontally centered column with a logo, four title and description sections from string
 * resources and a learn-more link. The link's URL also comes from a string resource and is handed
 * to the onUrlClick callback. aboutScreenContent supplies that callback by starting an ACTION_VIEW
 * activity for the parsed URL, so AboutContent itself needs no Android context.
 */
package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme
import android.content.Intent
import android.net.Uri
import app.ui2.NavigationIconType
import app.ui2.TopBar
import com.qxl.Client.R

@Composable
fun aboutScreen(onBack: () -> Unit = {}) {
    Scaffold(
        topBar = {
            TopBar(
                title = "",
                navigationIcon = NavigationIconType.BACK,
                onClick = onBack
            )
        },
        content = aboutScreenContent
    )
}

// Page content
val aboutScreenContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    Box(
        modifier = Modifier.padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // The context is read here, in composable scope, because the click lambda that later uses
        // it is not composable.
        val context = LocalContext.current
        AboutContent(onUrlClick = { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) })
    }
}

@Composable
fun AboutContent(onUrlClick: (String) -> Unit) {
    // verticalScroll comes before the paddings, so the padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.dimensions.paddings.screenPadding)
            .padding(top = AppTheme.dimensions.paddings.topPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.money_guard_logo),
            contentDescription = null
        )
        // A Spacer sized only by padding grows by that padding on every side, so a 16dp value
        // gives a 32dp gap.
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.paddings.screenPadding))
        // Section 1
        AboutSection(titleId = R.string.TorvoTor_About_Section1_Title, descriptionId = R.string.TorvoTor_About_Section1_Description)
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.sectionSpacing))
        AboutSection(titleId = R.string.TorvoTor_About_Section2_Title, descriptionId = R.string.TorvoTor_About_Section2_Description)
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.sectionSpacing))
        AboutSection(titleId = R.string.TorvoTor_About_Section3_Title, descriptionId = R.string.TorvoTor_About_Section3_Description)
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.sectionSpacing))
        AboutSection(titleId = R.string.TorvoTor_About_Section4_Title, descriptionId = R.string.TorvoTor_About_Section4_Description)
        // The gap before the link uses linkSpacing rather than sectionSpacing.
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.linkSpacing))

        // Both strings are resolved during composition because stringResource cannot be called
        // inside the onClick lambda.
        val extraInfoUrl = stringResource(id = R.string.TorvoTor_About_Extra_Info_Url)
        val learnMore = AnnotatedString(stringResource(id = R.string.Common_LearnMore))
        ClickableText(
            text = learnMore,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary),
            onClick = { onUrlClick(extraInfoUrl) },
        )
    }
}

// Display the about section
@Composable
fun AboutSection(titleId: Int, descriptionId: Int) {
    // fillMaxWidth plus start alignment keeps section text left-aligned, even though the parent
    // column centers its children.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = titleId), style = MaterialTheme.typography.subtitle1)
        Text(text = stringResource(id = descriptionId), style = MaterialTheme.typography.body1)
    }
}
