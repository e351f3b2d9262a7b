package state

/** The comments of an article loaded so far, and where the next page starts. */
data class ArticleBanner(val comments: List<String>, val cursor: String?, val hasMore: Boolean, val totalCount: Int)
