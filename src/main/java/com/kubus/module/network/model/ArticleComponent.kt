/*
 * Models an article body as a tree of blocks for kotlinx.serialization. Each subclass's
 * @SerialName is the type value that selects it, and its other fields come from the rest of the
 * JSON object. Blocks can nest: Moment, InsetComponent and the header and body of
 * InlineArticleComponent hold lists of ArticleComponent, and each element is again picked by its
 * type name. Nearly every field has a default, so a block with missing fields still decodes;
 * Picture.url and Author.name have none and fail decoding when absent.
 */
package com.kubus.module.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model.ComponentType

/**
 * One block of an article's body. The back end names the kind of block in its `type` field; a
 * block of a kind that the app doesn't know is read as [UnknownComponent].
 */
@Serializable
sealed class ArticleComponent {
    /**
     * Declared in the class body with an initializer, so the serializer reads it from the JSON
     * when present and otherwise keeps the initializer's value; every subclass inherits it.
     */
    val id: String = ""
    /**
     * Read the same way as id; null when the back end sends none.
     */
    val analyticsName: String? = null
    /**
     * Each subclass implements this as a getter without a backing field, so it is never read from
     * or written to the JSON and cannot clash with the discriminator field of the same name; code
     * that switches on the kind uses this ComponentType.
     */
    abstract val type: ComponentType
}

@Serializable
class UnknownComponent : ArticleComponent() { override val type get() = ComponentType.UNKNOWN }

/**
 * Not a subclass, so it needs no type name; because url has no default, a picture object without
 * one fails to decode, while a PictureComponent with no picture at all decodes with null.
 */
@Serializable
data class Picture(val url: String, val caption: String? = null, val credit: String? = null)

@Serializable @SerialName("picture")
data class PictureComponent(val picture: Picture? = null) : ArticleComponent() { override val type get() = ComponentType.PICTURE }

@Serializable @SerialName("title")
data class Title(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.TITLE }

@Serializable @SerialName("question")
data class Question(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.QUESTION }

@Serializable @SerialName("answer")
data class Answer(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.ANSWER }

@Serializable @SerialName("quote")
data class Quote(val text: String? = null, val author: String? = null) : ArticleComponent() { override val type get() = ComponentType.QUOTE }

@Serializable @SerialName("publish_info")
data class PublishInfo(
    val published: String? = null,
    val updated: String? = null,
    val author: String? = null,
    val location: String? = null,
) : ArticleComponent() { override val type get() = ComponentType.PUBLISH_INFO }

@Serializable @SerialName("share_buttons")
class ShareButtons : ArticleComponent() { override val type get() = ComponentType.SHARE_BUTTONS }

/**
 * Both scores default to 0 when absent, so a missing maxScore cannot be told apart from one sent
 * as 0.
 */
@Serializable @SerialName("rating")
data class Rating(val score: Int = 0, val maxScore: Int = 0, val label: String? = null) : ArticleComponent() { override val type get() = ComponentType.RATING }

@Serializable @SerialName("intro")
data class Intro(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.INTRO }

@Serializable @SerialName("snippet")
data class Snippet(
    val isEmbedded: Boolean = false,
    val embeddedSnippet: String? = null,
    val isFeed: Boolean = false,
    val feedDescription: String? = null,
    val embeddedUrl: String? = null,
    val text: String? = null,
    val media: String? = null,
) : ArticleComponent() { override val type get() = ComponentType.SNIPPET }

@Serializable @SerialName("paragraph")
data class Paragraph(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.PARAGRAPH }

@Serializable @SerialName("ad")
data class AD(val adConfig: Map<String, String> = emptyMap()) : ArticleComponent() { override val type get() = ComponentType.AD }

@Serializable @SerialName("sub_header")
data class SubHeader(val text: String? = null) : ArticleComponent() { override val type get() = ComponentType.SUB_HEADER }

@Serializable @SerialName("video_production")
data class VideoProductionComponent(val productionId: String? = null, val title: String? = null) : ArticleComponent() { override val type get() = ComponentType.VIDEO_PRODUCTION }

@Serializable
data class Video(val description: String? = null, val title: String? = null, val media: String? = null)

/**
 * Defaults to a Video whose fields are all null, so this field is never null even when the JSON
 * omits it.
 */
@Serializable @SerialName("video")
data class VideoComponent(val video: Video = Video()) : ArticleComponent() { override val type get() = ComponentType.VIDEO }

@Serializable @SerialName("twitter_tweet")
data class TwitterTweet(val title: String? = null, val url: String? = null) : ArticleComponent() { override val type get() = ComponentType.TWITTER_TWEET }

@Serializable @SerialName("twitter_timeline")
data class TwitterTimeline(val description: String? = null, val title: String? = null, val url: String? = null) : ArticleComponent() { override val type get() = ComponentType.TWITTER_TIMELINE }

@Serializable @SerialName("live_feed_match_summary")
data class LiveFeedMatchSummaryComponent(val matchSummary: String? = null) : ArticleComponent() { override val type get() = ComponentType.LIVE_FEED_MATCH_SUMMARY }

@Serializable @SerialName("poll")
data class Poll(val question: String? = null, val options: List<String> = emptyList()) : ArticleComponent() { override val type get() = ComponentType.POLL }

/**
 * Its components decode polymorphically like the article's own list, so a moment may hold any
 * block, including further moments.
 */
@Serializable @SerialName("moment")
data class Moment(val time: String? = null, val components: List<ArticleComponent> = emptyList()) : ArticleComponent() { override val type get() = ComponentType.MOMENT }

@Serializable @SerialName("notification_suggestion")
data class NotificationSuggestion(
    val articleId: String? = null,
    val title: String? = null,
    val time: String? = null,
    val source: String? = null,
) : ArticleComponent() { override val type get() = ComponentType.NOTIFICATION_SUGGESTION }

@Serializable @SerialName("spotify")
data class Spotify(val url: String = "") : ArticleComponent() { override val type get() = ComponentType.SPOTIFY }

@Serializable @SerialName("tts")
data class Tts(val disclaimer: String? = null, val speechStartTime: Long? = null, val speechEndTime: Long? = null) : ArticleComponent() { override val type get() = ComponentType.TTS }

@Serializable
data class TableOfContentsEntry(val day: Int? = null, val title: String? = null)

@Serializable @SerialName("table_of_contents")
data class TableOfContents(val entries: List<TableOfContentsEntry> = emptyList()) : ArticleComponent() { override val type get() = ComponentType.TABLE_OF_CONTENTS }

@Serializable @SerialName("author_info")
data class AuthorInfo(val name: String? = null, val description: String? = null) : ArticleComponent() { override val type get() = ComponentType.AUTHOR_INFO }

/**
 * An inline article without an author decodes with a null author, but an author object without a
 * name fails.
 */
@Serializable
data class Author(val name: String)

/** The header or the body of an inline article. */
@Serializable
data class InlineArticleContent(val components: List<ArticleComponent> = emptyList())

/**
 * Its header and body each wrap a full list of blocks. Either one can be null when absent, which
 * differs from one that is present but holds no components.
 */
@Serializable @SerialName("inline_article")
data class InlineArticleComponent(
    val articleId: String? = null,
    val number: Int? = null,
    val author: Author? = null,
    val date: String? = null,
    val header: InlineArticleContent? = null,
    val body: InlineArticleContent? = null,
    val source: String? = null,
    val url: String? = null,
) : ArticleComponent() { override val type get() = ComponentType.INLINE_ARTICLE }

@Serializable @SerialName("inset")
data class InsetComponent(val components: List<ArticleComponent> = emptyList()) : ArticleComponent() { override val type get() = ComponentType.INSET }

/**
 * The list is typed as List<Moment>, so each element is decoded with Moment's own serializer
 * rather than picked by type name, and only moments can appear here.
 */
@Serializable @SerialName("live_blog")
data class LiveBlog(val moments: List<Moment> = emptyList()) : ArticleComponent() { override val type get() = ComponentType.LIVE_BLOG }
