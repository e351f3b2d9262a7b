package state

/** Where the reader left an article: the first visible row and its scroll offset. */
data class ArticleScrollState(val index: Int = 0, val offset: Int = 0)
