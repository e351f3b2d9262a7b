package com.popular.core.model.data

import kotlinx.serialization.Serializable

/**
 * An article as a teaser shows it.
 */
@Serializable
data class ArticleItem(
    val id: String? = null,
    val title: String? = null,
)
