package section.teasers

import com.popular.core.model.data.ArticleItem

/**
 * A tapped teaser: the article that it opens.
 */
data class TeaserItem(val article: ArticleItem)
