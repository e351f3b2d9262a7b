package analytics

/** What the article screen reports to analytics. */
sealed class ArticleAnalyticsAction {
    /** A row of the article came into view: its place on screen, its name and its list index. */
    data class ComponentImpression(
        val position: Int,
        val name: String,
        val index: Int,
        val analyticsName: String?,
        val offset: Int,
    ) : ArticleAnalyticsAction()

    /** The last row of the article came into view. */
    object EndOfArticleReached : ArticleAnalyticsAction()
}
