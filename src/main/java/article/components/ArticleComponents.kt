package article.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.article.components.ArticleSubHeader
import app.article.components.ArticleTheme
import app.article.components.AuthorInfoContent
import app.article.components.Intro
import app.article.components.MediaText
import app.article.components.Paragraph
import app.article.components.PictureContent
import app.article.components.SnippetEmbed
import app.article.components.quote
import app.article.container.ContentContainer
import app.article.snippet.SnippetCard
import app.article.video.VideoProductionContent
import com.kubus.module.network.model.ArticleComponent
import com.kubus.module.network.model.AuthorInfo
import com.kubus.module.network.model.InsetComponent
import com.kubus.module.network.model.Intro as IntroComponent
import com.kubus.module.network.model.Paragraph as ParagraphComponent
import com.kubus.module.network.model.PictureComponent
import com.kubus.module.network.model.Quote
import com.kubus.module.network.model.Snippet
import com.kubus.module.network.model.SubHeader
import com.kubus.module.network.model.VideoComponent
import com.kubus.module.network.model.VideoProductionComponent
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool

/**
 * Renders one article component inside a padded Box; types not matched below render nothing but
 * still take the padding.
 */
@Composable
fun renderComponent(
    component: ArticleComponent,
    onLinkClicked: (String) -> Unit,
    navigateToImageGallery: (String) -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    showBottomPadding: Boolean = false
) {
    // Side padding is always 16dp; the 32dp bottom padding applies only when showBottomPadding is
    // true.
    Box(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = if (showBottomPadding) 32.dp else 0.dp
        )
    ) {
        when (component) {
            is PictureComponent -> {
                // A picture component whose d() returns null renders nothing.
                component.d()?.let { imageComponent ->
                    PictureContent(
                        imageComponent.url,
                        imageComponent.caption,
                        imageComponent.credit,
                        ArticleTheme.Collections,
                        onClick = {
                            navigateToImageGallery(imageComponent.url)
                        }
                    )
                }
            }
            is IntroComponent -> {
                // The intro is skipped entirely when d() returns null, unlike paragraphs and
                // subheaders.
                component.d()?.let {
                    Intro(
                        introText = it,
                        null,
                        textColor = colorResource(2131099732),
                        type = ArticleTheme.Collections,
                        isBold = false,
                        onLinkClicked = onLinkClicked
                    )
                }
            }
            is InsetComponent -> {
                // Insets are not rendered here.
            }
            is ParagraphComponent -> {
                // Null text still renders an empty paragraph instead of skipping it.
                Paragraph(component.d().orEmpty(), ArticleTheme.Collections, onLinkClicked)
            }
            is SubHeader -> {
                ArticleSubHeader(component.d().orEmpty(), ArticleTheme.Collections, onLinkClicked)
            }
            is Quote -> {
                quote(component.e().orEmpty(), component.d(), ArticleTheme.Collections)
            }
            is VideoProductionComponent -> {
                VideoProductionContent(component, onLinkClicked, entertainmentEmbedViewPool)
            }
            is VideoComponent -> {
                // The first MediaText argument falls back to c() when d().d() returns null.
                ContentContainer {
                    MediaText(
                        component.d().d() ?: component.d().c(),
                        component.d().b(),
                        onLinkClicked
                    )
                }
            }
            is AuthorInfo -> {
                AuthorInfoContent(component, ArticleTheme.Collections)
            }
            is Snippet -> {
                // k() is checked before j(), so an embed wins when both are true; anything else
                // falls through to plain media text.
                if (component.k()) {
                    // The embed and card branches share the same view pool passed in by the
                    // caller.
                    SnippetEmbed(instagramId = component.e(), mcdpgEmbeddedViewPool = entertainmentEmbedViewPool)
                } else if (component.j()) {
                    SnippetCard(
                        source = component.f(),
                        identifier = component.g(),
                        mcdpgEmbeddedViewPool = entertainmentEmbedViewPool
                    )
                } else {
                    ContentContainer {
                        MediaText(component.d(), component.i(), onLinkClicked)
                    }
                }
            }
            else -> Unit // ignored
        }
    }
}
