package teaser

/** A tap on a teaser: the article it opens and the list it was shown in. */
data class TeaserClickAction(val articleId: String, val origin: String? = null)
