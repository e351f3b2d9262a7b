/*
 * Builds a fixed set of home-page section values from constant strings and shared model instances.
 * Most lists are filled by repeating one object, such as album, highlight or the shared episode,
 * so their entries are identical and share ids. The sections list at the end combines three of
 * these sections, and the rest stand alone as separately referenced vals. Everything is created
 * once, when the object is first accessed.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationArticleAudio
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHeroSeries
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.util.kotlin.ext.repeat
import kotlin.time.Duration.Companion.seconds

internal object PodcastHomeMockData {
    /**
     * Declared const, so it is inlined at compile time; both hero series below use it as their
     * call-to-action text.
     */
    const val heroCallToActionText = "Naar de podcast"

    /**
     * Single episode reused by every episode-based section here, either directly or through copy
     * with a different usage.
     */
    val episode = CommonMockData.episode

    val album =
        AmaliaPodcastDestinationAlbum(
            id = "1",
            title = AmaliaLoremIpsum.short,
            subtitle = "10 afleveringen",
            imageUrl = "https://images.media.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
        )

    val highlight =
        AmaliaPodcastDestinationHighlight(
            id = "1",
            title = AmaliaLoremIpsum.short,
            subtitle = AmaliaLoremIpsum.long,
            imageUrl = "https://images.media.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
        )

    /**
     * List(16) calls the lambda sixteen times, but each call returns the same album, so the grid
     * holds one instance sixteen times, all with id "1".
     */
    val albumGrid =
        AmaliaPodcastDestinationHomePageSection.AlbumGrid(
            title = "Ontdekken",
            items = List(16) { album },
        )

    val albumList =
        AmaliaPodcastDestinationHomePageSection.AlbumList(
            title = "Ontdekken",
            items = List(8) { album },
        )

    /**
     * Each of the eight entries is built by episode.copy with usage BOOKMARK; continueListening
     * below does the same with CONTINUE_LISTENING.
     */
    val bookmarks =
        AmaliaPodcastDestinationHomePageSection.Bookmarks(
            title = "Mijn lijst",
            items =
                List(8) {
                    episode.copy(usage = AmaliaPodcastDestinationEpisode.Usage.BOOKMARK)
                },
        )

    val continueListening =
        AmaliaPodcastDestinationHomePageSection.ContinueListening(
            title = "Verder luisteren",
            items =
                List(8) {
                    episode.copy(usage = AmaliaPodcastDestinationEpisode.Usage.CONTINUE_LISTENING)
                },
        )

    /**
     * Uses episode as is, with no copy, so its entries keep the episode's own usage value.
     */
    val episodeList =
        AmaliaPodcastDestinationHomePageSection.EpisodeList(
            title = "Nieuwe afleveringen",
            items = List(8) { episode },
        )

    /**
     * items and overrides are built by identical lambdas, so both hold the same eight field
     * values: for index 0 the Favourite gets id "0" and mediaId 1, up to id "7" and mediaId 8.
     */
    val favourites =
        AmaliaPodcastDestinationHomePageSection.Favourites(
            title = "Mijn series",
            items =
                List(8) { index ->
                    Favourite(
                        id = index.toString(),
                        title = AmaliaLoremIpsum.medium,
                        imageUrl = "https://images.media.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
                        mediaId = (index + 1),
                    )
                },
            overrides =
                List(8) { index ->
                    Favourite(
                        id = index.toString(),
                        title = AmaliaLoremIpsum.medium,
                        imageUrl = "https://images.media.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
                        mediaId = (index + 1),
                    )
                },
        )

    /**
     * Like albumGrid, this holds eight references to the single highlight, all with id "1".
     */
    val highlightList =
        AmaliaPodcastDestinationHomePageSection.HighlightList(
            title = "Luistertips van de redactie",
            items = List(8) { highlight },
        )

    /**
     * Duration is in milliseconds: 91.seconds.inWholeMilliseconds gives 91000, matching the
     * millisecond unit of the 180_000L used by articleAudio2.
     */
    val articleAudio1 =
        AmaliaPodcastDestinationArticleAudio(
            metadata =
                MCDPGArticleAudioMetadata(
                    id = "urn:garnolin:dnr:digital:article/net.pellatix.brand.ad~faadcef",
                    title = "Wateroverlast in Vlaanderen: wat is de situatie in de getroffen in de steden van België",
                    imageUrl = "https://picsum.photos/id/12/367/267",
                    source = "",
                    isPlusContent = true,
                ),
            duration = 91.seconds.inWholeMilliseconds,
        )

    /**
     * Same shape as articleAudio1, except that isPlusContent is false and the duration is given
     * directly as 180_000 ms, three minutes.
     */
    val articleAudio2 =
        AmaliaPodcastDestinationArticleAudio(
            metadata =
                MCDPGArticleAudioMetadata(
                    id = "urn:garnolin:dnr:digital:article/net.pellatix.brand.ad~543e57e",
                    title = "Waar mag je tijdens avondspits hinder verwachten? Boeren dreigen verkeer A12 in Meise",
                    imageUrl = "https://picsum.photos/id/16/367/267",
                    source = "",
                    isPlusContent = false,
                ),
            duration = 180_000L,
        )

    /**
     * items starts from the two article audios passed through the repeat extension with 3; the
     * length of the result depends on that extension.
     */
    val audioBundle =
        AmaliaPodcastDestinationHomePageSection.AudioBundle(
            title = "De weekupdate",
            subtitle = "Elke maandag, in 10 minuten helemaal bij over de meest spraakmakende momenten van afgelopen week",
            items = listOf(articleAudio1, articleAudio2).repeat(3),
        )

    /**
     * These are plain vals rather than const; heroSeries1 reads its title and description from
     * them.
     */
    val hero1Title = "Very cool podcast"
    val hero1Desc = AmaliaLoremIpsum.long
    val heroSeries1 =
        AmaliaPodcastDestinationHeroSeries(
            id = "4129",
            title = hero1Title,
            description = hero1Desc,
            logoUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Fi.pinimg.com%2Foriginals%2Fa8%2F83%2Fd5%2Fa883d5f1b4d6ae0a7d25a5b02e56c66d.png&f=1&nofb=1&ipt=2b400622ba03c514f29cef808f338fea8e457a3f59c5e33e528780710881c49a&ipo=images",
            imageUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Fgetwallpapers.com%2Fwallpaper%2Ffull%2F7%2F4%2Fe%2F186094.jpg&f=1&nofb=1&ipt=cd65dbbfa253226220a258832771a9a1c91649acce15012c6426c42af764aab6&ipo=images",
            callToActionText = heroCallToActionText,
        )

    /**
     * Unlike heroSeries1, the title and description are written inline; only callToActionText is
     * shared with it.
     */
    val heroSeries2 =
        AmaliaPodcastDestinationHeroSeries(
            id = "1458",
            title = "Voorbeeld Media Podcast",
            description = "TV-columniste Sanne Bakker en verslaggevers Tom Visser en Lars Mulder bespreken wekelijks zaken in de mediawereld",
            logoUrl = "http://upload.wikimedia.org/wikipedia/commons/c/c5/Big_buck_bunny_poster_big.jpg",
            imageUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Ftse3.mm.bing.net%2Fth%3Fid%3DOIP.Cd9maOUKHOLCRw0jrOAZFAHaEK%26pid%3DApi&f=1&ipt=e01dbd60f957888dba0cb3c95fc356d2741d1eaad6c5ee2f64f2f6b4cb21f594&ipo=images",
            callToActionText = heroCallToActionText,
        )

    /**
     * List(2) creates two copies of the two-item list and flatten joins them, giving four entries
     * in the order heroSeries1, heroSeries2, heroSeries1, heroSeries2.
     */
    val heroBlock =
        AmaliaPodcastDestinationHomePageSection.HeroBlock(
            seriesList = List(2) { listOf(heroSeries1, heroSeries2) }.flatten(),
        )

    /**
     * Only these three sections, in this order, are combined here; bookmarks, favourites,
     * audioBundle, heroBlock and the others remain separate vals.
     */
    val sections =
        listOf(
            episodeList,
            highlightList,
            albumGrid,
        )
}
