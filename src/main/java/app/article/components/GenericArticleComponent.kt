/*
 * Renders one article component by choosing, from its runtime type, the composable that draws it,
 * and passes the caller's callbacks, theme and shared embed view pool down to it. Most branches
 * read only the component's own fields and replace null text with an empty string. The
 * article-level inputs articleMedia, sourceAuthor, sourceTitle and showMoreInfoText affect only a
 * few branches. Several embed branches wrap their content in ArticleSurface, and a type that no
 * branch matches draws nothing.
 */
package app.article.components

import ads.NativeAd
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.R
import com.kubus.module.network.model.AD
import com.kubus.module.network.model.Answer
import com.kubus.module.network.model.ArticleComponent
import com.kubus.module.network.model.AuthorInfo
import com.kubus.module.network.model.InlineArticleComponent
import com.kubus.module.network.model.Intro
import com.kubus.module.network.model.LiveFeedMatchSummaryComponent
import com.kubus.module.network.model.Moment
import com.kubus.module.network.model.NotificationSuggestion
import com.kubus.module.network.model.Paragraph
import com.kubus.module.network.model.PictureComponent
import com.kubus.module.network.model.Poll
import com.kubus.module.network.model.PublishInfo
import com.kubus.module.network.model.Question
import com.kubus.module.network.model.Quote
import com.kubus.module.network.model.Rating
import com.kubus.module.network.model.ShareButtons
import com.kubus.module.network.model.Snippet
import com.kubus.module.network.model.Spotify
import com.kubus.module.network.model.SubHeader
import com.kubus.module.network.model.TableOfContents
import com.kubus.module.network.model.Title
import com.kubus.module.network.model.Tts
import com.kubus.module.network.model.TwitterTimeline
import com.kubus.module.network.model.TwitterTweet
import com.kubus.module.network.model.UitAndereMedia
import com.kubus.module.network.model.VideoComponent
import com.kubus.module.network.model.VideoProductionComponent
// The declared components under the names that this file calls them by (the model's classes
// hold their own names).
import app.article.components.Intro as ArticleIntro
import app.article.components.Paragraph as paragraph
import app.article.components.PublishInfo as publishInfo
import app.article.components.Question as question
import app.article.components.Quote as quote
import app.article.components.SubHeader as subHeader
import app.article.components.TableOfContents as tableOfContents
import app.article.components.Title as title
import feed.feedSnippet
import moments.moment
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import notification.notificationSuggestion
import polls.poll
import surface.ArticleSurface
import twitter.twitterEmbed
import video.videoProduction

/**
 * The caller supplies every callback. compact is not read in this body, and onNavigateToChapter
 * defaults to a no-op, so chapter clicks do nothing unless it is given.
 */
@Composable
fun GenericArticleComponent(
    component: ArticleComponent,
    articleMedia: UitAndereMedia?,
    sourceAuthor: String?,
    sourceTitle: String?,
    showMoreInfoText: Boolean,
    navigateToImageGallery: (imageUrl: String) -> Unit,
    onLinkClicked: (url: String) -> Unit,
    adContext: Context,
    shareOnClick: (option: ShareOption) -> Unit,
    onTtsFeedbackClicked: () -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    theme: ArticleTheme,
    compact: Boolean = false,
    onNavigateToChapter: (day: Int) -> Unit = {}
) {
    // Branches are tested from top to bottom, so the first matching type wins. A PictureComponent
    // with a null picture draws nothing, and a Title is forced to the UAM theme whenever
    // articleMedia is non-null.
    when (component) {
        is PictureComponent -> component.picture?.let { picture ->
            articlePicture(
                imageUrl = picture.url,
                imageCaption = picture.caption,
                imageCredit = picture.credit,
                theme = theme,
                onClick = { navigateToImageGallery(picture.url) }
            )
        }
        is Title -> title(
            text = component.text ?: "",
            theme = articleMedia?.let { ArticleTheme.UAM } ?: theme
        )
        is Question -> question(
            text = component.text ?: "",
            theme = theme,
            onHyperLinkClicked = onLinkClicked
        )
        is Answer -> paragraph(
            text = component.text ?: "",
            theme = theme,
            onHyperLinkClicked = onLinkClicked
        )
        is Quote -> quote(
            text = component.text ?: "",
            source = component.author,
            theme = theme
        )
        is PublishInfo -> {
            // The component's location is passed as the subtitle. The title comes from the
            // article-level sourceAuthor, not from the component.
            publishInfo(
                date = component.published,
                extra = component.updated,
                author = component.author,
                subtitle = component.location,
                title = sourceAuthor,
                media = articleMedia
            )
        }
        is ShareButtons -> ShareButtons(shareOnClick)
        is Rating -> rating(
            score = component.score,
            maxScore = component.maxScore,
            label = component.label
        )
        is Intro -> {
            // The intro text color is picked in priority order.
            val introColor = when {
                // Advertorial wins even when showMoreInfoText is true; for example, an advertorial
                // with showMoreInfoText set still gets the teal color.
                theme == ArticleTheme.Advertorial -> colorResource(R.color.md_teal_100)
                // The audio primary color is used only for non-advertorial themes with
                // showMoreInfoText set; all others get the secondary body color.
                showMoreInfoText -> colorResource(R.color.amalia_article_textprimary_audio)
                else -> colorResource(R.color.amalia_article_secondary_body_on_native)
            }
            // The heading here receives the article-level sourceTitle, not a field of the Intro.
            ArticleIntro(
                text = component.text ?: "",
                heading = sourceTitle,
                textColor = introColor,
                theme = theme,
                onHyperLinkClicked = onLinkClicked
            )
        }
        is Snippet -> when {
            // isEmbedded is checked before isFeed, so a snippet with both flags set renders as an
            // embed.
            component.isEmbedded -> embedSnippet(
                socialSnippetMarkup = component.embeddedSnippet,
                embedViewPool = entertainmentEmbedViewPool
            )
            // Feed snippets use the feed description and the embedded URL, and share the same view
            // pool as the embeds.
            component.isFeed -> feedSnippet(
                feedDescription = component.feedDescription,
                feedUrl = component.embeddedUrl,
                embedViewPool = entertainmentEmbedViewPool
            )
            else -> ArticleSurface {
                // A snippet that is neither embedded nor a feed is shown as text with media inside
                // a surface.
                snippetText(
                    text = component.text,
                    media = component.media,
                    onLinkClicked = onLinkClicked
                )
            }
        }
        is Paragraph -> paragraph(
            text = component.text ?: "",
            theme = theme,
            onHyperLinkClicked = onLinkClicked
        )

        is AD -> NativeAd(adContext, component.adConfig, component.hashCode())

        is SubHeader -> subHeader(
            text = component.text ?: "",
            theme = theme,
            onHyperLinkClicked = onLinkClicked
        )
        is VideoProductionComponent -> videoProduction(
            component = component,
            onLinkClicked = onLinkClicked,
            embedViewPool = entertainmentEmbedViewPool
        )
        is VideoComponent -> {
            // A video is shown as a snippet-style surface rather than a player.
            ArticleSurface {
                // The description is shown when present; when it is null, the video title is used
                // instead.
                snippetText(
                    text = component.video.description ?: component.video.title,
                    media = component.video.media,
                    onLinkClicked = onLinkClicked
                )
            }
        }
        is TwitterTweet -> {
            // A tweet uses the twitterEmbed parameters for a single tweet, its title and URL.
            ArticleSurface {
                twitterEmbed(
                    tweetTitle = component.title,
                    tweetUrl = component.url,
                    onLinkClicked = onLinkClicked
                )
            }
        }
        is TwitterTimeline -> {
            // A timeline calls the same twitterEmbed with the timeline parameters, which include a
            // description that tweets lack.
            ArticleSurface {
                // Only the timeline arguments are named here, so the tweet arguments keep their
                // defaults.
                twitterEmbed(timelineDescription = component.description,
                    timelineTitle = component.title,
                    timelineUrl = component.url,
                    onLinkClicked = onLinkClicked
                )
            }
        }
        is LiveFeedMatchSummaryComponent -> liveFeedMatchSummary(component.matchSummary)
        is Poll -> poll(
            component = component
        )
        is Moment -> moment(
            component = component,
            onLinkClicked = onLinkClicked,
            embedViewPool = entertainmentEmbedViewPool
        )
        is NotificationSuggestion -> {
            // Inside an article the suggestion is always marked as shown in the article, and the
            // current enabled state is passed as null.
            notificationSuggestion(
                articleId = component.articleId, notificationTitle =  component.title, notificationTime = component.time,
                notificationSource = component.source, showInArticle = true, isArticleNotificationEnabled = null
            )
        }
        is Spotify -> {
            // The Spotify callback may give a null URL; it is forwarded to onLinkClicked only when
            // non-null.
            spotifyEmbed(embedUrl = component.url, onLinkClicked = { it?.let(onLinkClicked) })
        }
        is Tts -> ttsButton(
            disclaimer = component.disclaimer,
            articleSource = "",
            speechStartTime = component.speechStartTime,
            speechEndTime = component.speechEndTime,
            alignedWithAd = false,
            onTtsFeedback = onTtsFeedbackClicked
        )
        is TableOfContents -> {
            // Adds a 16 dp inset on the left and right and no vertical padding.
            Box(modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)) {
                // The theme is passed positionally as the third argument, after the chapter-click
                // callback.
                tableOfContents(data = component, onClick = onNavigateToChapter, theme)
            }
        }
        is AuthorInfo -> {
            // The whole AuthorInfo model is passed through unchanged together with the theme.
            authorInfo(
                    authorInfo = component,
                    theme = theme
            )
        }
        is InlineArticleComponent -> InlineArticle(
            component,
            null,
            null,
            onLinkClicked = onLinkClicked,
            navigateToImageGallery = navigateToImageGallery,
            entertainmentEmbedViewPool = entertainmentEmbedViewPool,
            openArticleDialog = { _, _, _, _, _, _ ->  component.url?.let(onLinkClicked) },
        )
        // Insets and live blogs are laid out by ComponentsList; unknown components show nothing.
        else -> Unit
    }
}
