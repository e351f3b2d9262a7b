/*
 * Features that AmaliaPodcastUiModule's featuresProvider can switch on.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

enum class MCDPGPodcastUiFeature {
    Bookmark,
}
