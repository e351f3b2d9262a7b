/*
 * Models a section's teaser blocks for kotlinx.serialization: each subclass's @SerialName is the
 * type value that selects it. The blocks differ in how many ArticleItem teasers they carry: one, a
 * list, or a main article plus a list.
 */
package com.kubus.module.network.model

import com.popular.core.model.data.ArticleItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One block of a section's teasers; the back end names its kind in the field `type`.
 */
@Serializable
sealed class TeaserBlock

@Serializable
@SerialName("uno")
data class UnoTeaser(val article: ArticleItem) : TeaserBlock()

@Serializable
@SerialName("duo")
data class DuoTeaser(val articles: List<ArticleItem>) : TeaserBlock()

@Serializable
@SerialName("compact")
data class CompactTeaser(val article: ArticleItem) : TeaserBlock()

/**
 * mainArticle and articles have no defaults, so a dossier missing either fails to decode;
 * BreakingNewsTeaser has the same shape and differs only in its type name.
 */
@Serializable
@SerialName("dossier")
data class DossierTeaser(val mainArticle: ArticleItem, val articles: List<ArticleItem>) : TeaserBlock()

@Serializable
@SerialName("breaking_news")
data class BreakingNewsTeaser(val mainArticle: ArticleItem, val articles: List<ArticleItem>) : TeaserBlock()

@Serializable
@SerialName("region_promotion")
data class RegionPromotionTeaser(val articles: List<ArticleItem>? = null) : TeaserBlock()

@Serializable
@SerialName("mini_carousel")
data class MiniCarouselTeaser(
    val header: Header? = null,
    val articles: List<ArticleItem>? = null,
    val article: ArticleItem? = null,
) : TeaserBlock() {
    @Serializable
    data class Header(val text: String)
}

@Serializable
@SerialName("video_carousel")
data class VideoCarouselTeaser(
    val articles: List<ArticleItem>? = null,
    val article: ArticleItem? = null,
    val productionId: String? = null,
) : TeaserBlock()
