package com.kubus.module.network.model

import kotlinx.serialization.Serializable

/** An article as the back end sends it: its body [components] and what is shown around them. */
@Serializable
data class ArticleDetail(
    val id: String,
    val type: String = "ARTICLE",
    val title: String? = null,
    val label: String? = null,
    val advertorial: Boolean? = null,
    val disclaimer: String? = null,
    val uitAndereMedia: UitAndereMedia? = null,
    val components: List<ArticleComponent> = emptyList(),
    val comments: ArticleComments? = null,
    val shareUrl: String? = null,
    val metadata: Map<String, String> = emptyMap(),
    val inlineAd: Ad? = null,
    val bottomAd: Ad? = null,
    val crossPromotionAd: Ad? = null,
    val crossPromotions: List<CrossPromotion>? = null,
)

/** An article taken over from another medium: its [name] and the [source] it came from. */
@Serializable
data class UitAndereMedia(val name: String? = null, val source: String? = null)

@Serializable
data class ArticleComments(val enabled: Boolean = false)

/** An ad slot and the targeting values it is requested with. */
@Serializable
data class Ad(val targeting: Map<String, String> = emptyMap())

/** A teaser of another article, shown below this one. */
@Serializable
data class CrossPromotion(val type: String, val articleId: String, val title: String)
