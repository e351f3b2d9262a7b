/*
 * Decodes a JSON list of article components with ArticleService.json and renders each through
 * GenericArticleComponent in one column. It checks the text each type shows, that an unknown type
 * decodes to UnknownComponent and shows nothing, and that link clicks reach the link callback. A
 * second test taps the link in an HTML intro and expects its href.
 */
package app.article.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.kubus.module.network.model.ArticleComponent
import com.kubus.module.network.model.UnknownComponent
import com.pritefen.article.ArticleService
import model.ComponentType
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericArticleComponentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun rendersEachComponentByItsType() {
        // The type field selects the component class. The final entry's type is not one the model
        // knows.
        val components = ArticleService.json.decodeFromString<List<ArticleComponent>>(
            """[
              {"type": "question", "id": "1", "text": "Vraag?"},
              {"type": "answer", "id": "2", "text": "Antwoord."},
              {"type": "snippet", "id": "3", "isEmbedded": true, "isFeed": true, "embeddedSnippet": "<p>Post</p>", "feedDescription": "Feed", "embeddedUrl": "https://x.example/feed"},
              {"type": "video", "id": "4", "video": {"title": "Videotitel"}},
              {"type": "spotify", "id": "5", "url": "https://open.example/track"},
              {"type": "nieuw", "id": "6", "text": "Onbekend"}
            ]""",
        )
        // The unknown type decodes to UnknownComponent with type UNKNOWN instead of failing the
        // whole list.
        assertTrue(components.last() is UnknownComponent)
        assertEquals(ComponentType.UNKNOWN, components.last().type)

        val links = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                components.forEach {
                    // The seventh argument is the link callback, which records each URL. The other
                    // arguments are fixed: nulls, false, empty lambdas, a new embed view pool and
                    // the Regular theme.
                    GenericArticleComponent(it, null, null, null, false, {}, { url -> links += url }, activity, {}, {}, MCDPGEmbedViewPool(), ArticleTheme.Regular)
                }
            }
        }
        // Shown: question and answer text, the embedded snippet's HTML as plain text, and the
        // video title.
        listOf("Vraag?", "Antwoord.", "Post", "Videotitel").forEach { compose.onNodeWithText(it).assertExists() }
        // The embedded feed snippet shows neither its feedDescription nor its embeddedUrl, and the
        // unknown component renders nothing.
        listOf("Feed", "https://x.example/feed", "Onbekend").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        // The spotify component shows its URL as clickable text, and clicking it passes that URL
        // to the callback.
        compose.onNodeWithText("https://open.example/track").performClick()
        assertEquals(listOf("https://open.example/track"), links)
    }

    @Test
    fun anIntroInHtmlOpensItsLink() {
        val links = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // With isHtml true the anchor is parsed, so only its text Binnenland appears and its
            // href becomes the link.
            Intro(text = "<a href=\"https://www.pritefen.example/sectie/binnenland\">Binnenland</a>", isHtml = true) { links += it }
        }
        // The click lands near the left edge at mid height, on the link text itself, so the link
        // annotation handles it.
        compose.onNodeWithText("Binnenland").performTouchInput { click(Offset(1f, center.y)) }
        assertEquals(listOf("https://www.pritefen.example/sectie/binnenland"), links)
    }
}
