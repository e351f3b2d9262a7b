package nl.garnolin.mcdpg.amalia.destination.video.data.model

import java.io.Serializable

/**
 * Where a tile or a link leads: a page of the wall, a video (its production id) or a show's
 * podcast. [Type.path] names the kind in the destination's links, e.g. `/video/shows/<id>`.
 */
data class AmaliaVideoNavLink(val type: Type, val id: String = "") : Serializable {
    enum class Type(val path: String) {
        FEATURED("featured"),
        SHOWS("shows"),
        SHOW("shows"),
        PLAYLIST("playlists"),
        SEGMENT("segments"),
        KEYWORD("keywords"),
        VIDEO("videos"),
        PODCAST("podcasts"),
    }

    companion object {
        val featured = AmaliaVideoNavLink(Type.FEATURED)
    }
}
