package nl.garnolin.mcdpg.amalia.model

/**
 * What sharing an item sends: its [url] and [title].
 */
data class ShareInfo(val url: String, val title: String)
