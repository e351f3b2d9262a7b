/*
 * Renders one article component as Compose UI by picking a branch on its runtime type inside a
 * padded Box. Most branches use the Collections theme and pass on the link callback. Picture
 * clicks go to the gallery callback with the image URL. Video productions, embedded snippets and
 * feed snippets all share the embed view pool passed in. Types with no matching branch leave the
 * Box empty.
 */
package article.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pritefen.R
import app.article.components.SubHeader as ArticleSubHeader
import app.article.components.ArticleTheme
import app.article.components.authorInfo
import app.article.components.Intro
import app.article.components.snippetText
import app.article.components.Paragraph
import app.article.components.articlePicture
import app.article.components.embedSnippet
import app.article.components.Quote as quote
import surface.ArticleSurface
import feed.feedSnippet
import video.videoProduction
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
 * The first matching `is` branch wins, so if one model type extends another listed type, its place
 * in the `when` decides how it renders. showBottomPadding defaults to false, so consecutive
 * components touch unless the caller asks for spacing.
 */
@Composable
fun renderComponent(
    component: ArticleComponent,
    onLinkClicked: (String) -> Unit,
    navigateToImageGallery: (String) -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    showBottomPadding: Boolean = false
) {
    // The padding applies whatever the branch draws, so an inset or a null picture still leaves an
    // empty 32dp-wide box, which is 32dp tall when showBottomPadding is true (start 16 + end 16,
    // bottom 32).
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
                // A picture component without a picture renders nothing.
                component.picture?.let { imageComponent ->
                    articlePicture(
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
                // The intro is skipped entirely when its text is null, unlike paragraphs and
                // subheaders.
                component.text?.let {
                    // No heading is passed, and the text takes the brand colour resource rather
                    // than a theme colour.
                    Intro(
                        text = it,
                        heading = null,
                        textColor = colorResource(R.color.brandColor),
                        theme = ArticleTheme.Collections,
                        onHyperLinkClicked = onLinkClicked
                    )
                }
            }
            is InsetComponent -> {
                // Insets are not rendered here.
            }
            is ParagraphComponent -> {
                // A null paragraph text becomes an empty string, so the paragraph is still
                // composed with no content rather than skipped.
                Paragraph(component.text.orEmpty(), ArticleTheme.Collections, onLinkClicked)
            }
            is SubHeader -> {
                // Same null-to-empty rule as paragraphs: a subheader with null text still renders.
                ArticleSubHeader(component.text.orEmpty(), ArticleTheme.Collections, onLinkClicked)
            }
            is Quote -> {
                // Only the text gets the empty-string fallback; the author is passed unchanged.
                quote(component.text.orEmpty(), component.author, ArticleTheme.Collections)
            }
            is VideoProductionComponent -> {
                // The whole component goes through, so videoProduction reads its own fields and
                // shares the embed pool with snippets.
                videoProduction(component, onLinkClicked, entertainmentEmbedViewPool)
            }
            is VideoComponent -> {
                // The text falls back to the video's title when its description is null.
                ArticleSurface {
                    // The video's media is passed along with the text, inside the same surface
                    // used for plain snippets.
                    snippetText(
                        component.video.description ?: component.video.title,
                        component.video.media,
                        onLinkClicked
                    )
                }
            }
            is AuthorInfo -> {
                // authorInfo gets the whole component, not selected fields.
                authorInfo(component, ArticleTheme.Collections)
            }
            is Snippet -> {
                // isEmbedded is checked before isFeed, so an embed wins when both are true;
                // anything else falls through to plain media text.
                if (component.isEmbedded) {
                    // Only the embedded markup and the pool are passed; the link callback is not,
                    // so link handling is left to the embed.
                    embedSnippet(socialSnippetMarkup = component.embeddedSnippet, embedViewPool = entertainmentEmbedViewPool)
                } else if (component.isFeed) {
                    // The snippet's embeddedUrl serves as the feed URL, so feed snippets reuse the
                    // embed URL field.
                    feedSnippet(
                        feedDescription = component.feedDescription,
                        feedUrl = component.embeddedUrl,
                        embedViewPool = entertainmentEmbedViewPool
                    )
                } else {
                    ArticleSurface {
                        // Unlike paragraphs, the text is passed without an orEmpty fallback.
                        snippetText(component.text, component.media, onLinkClicked)
                    }
                }
            }
            else -> Unit // ignored
        }
    }
}
