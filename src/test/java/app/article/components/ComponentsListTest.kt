/*
 * Renders ComponentsList from one shared state holding the article, so every assignment to shown
 * recomposes with a new article. key(article) turns each new article into a fresh composition
 * group, so nothing remembered carries over between articles. One test reads a paragraph's
 * laid-out style through the semantics text-layout action to check which theme won. The other
 * checks collection rendering and that comments load once per article.
 */
package app.article.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.kubus.module.network.model.ArticleDetail
import com.pritefen.article.ArticleService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.ArticleScrollState

@RunWith(RobolectricTestRunner::class)
class ComponentsListTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nothing is composed while this is null; the tests assign it to show an article.
     */
    private val shown = mutableStateOf<ArticleDetail?>(null)

    /**
     * Sets the article, then asks the Tekst node for its text layout. The GetTextLayoutResult
     * action fills the list passed to it, and the laid-out style gives the font weight and
     * alignment the theme chose.
     */
    private fun paragraphStyle(article: ArticleDetail): Pair<FontWeight?, TextAlign> {
        shown.value = article
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Tekst").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.let { it.fontWeight to it.textAlign }
    }

    @Test
    fun themeIsOtherMediaThenAdvertorialThenCollectionThenRegular() {
        val regular = ArticleService.json.decodeFromString<ArticleDetail>(
            """{"id": "1", "components": [{"type": "paragraph", "id": "p", "text": "Tekst"}]}""",
        )
        val collection = regular.copy(type = "COLLECTION")
        val advertorial = collection.copy(advertorial = true)
        val otherMedia = advertorial.copy(uitAndereMedia = com.kubus.module.network.model.UitAndereMedia("regio", "regio"))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            shown.value?.let { article ->
                key(article) {
                    ComponentsList("1", article, ArticleScrollState(), null, false, true, null, null, {}, {}, {}, { _, _, _ -> },
                        { _, _ -> }, { _, _ -> }, {}, {}, {}, {}, activity, {})
                }
            }
        }
        // Regular article: weight 300, start aligned.
        assertEquals(FontWeight(300) to TextAlign.Start, paragraphStyle(regular))
        // A collection alone centres the paragraph at weight 400.
        assertEquals(FontWeight(400) to TextAlign.Center, paragraphStyle(collection))
        // advertorial is still of type COLLECTION, yet it is start aligned. The advertorial flag
        // takes precedence over the collection type.
        assertEquals(FontWeight(400) to TextAlign.Start, paragraphStyle(advertorial))
        // uitAndereMedia overrides both earlier flags and gives weight 600.
        assertEquals(FontWeight(600) to TextAlign.Start, paragraphStyle(otherMedia))
    }

    @Test
    fun aCollectionShowsItsPictureAndTitleOnlyInItsHeaderAndCommentsLoadOnce() {
        val regular = ArticleService.json.decodeFromString<ArticleDetail>(
            """{"id": "1", "title": "Kop", "comments": {"enabled": true}, "components": [
              {"type": "title", "id": "t", "text": "Kop"}, {"type": "picture", "id": "p", "picture": {"url": "https://img.example/1.png", "caption": "Onderschrift"}},
              {"type": "paragraph", "id": "a", "text": "Tekst"}]}""",
        )
        // Records the first argument each time the three-argument callback asks for comments to
        // load.
        val loads = mutableListOf<String>()
        // Passed as the seventh argument. Changing it recomposes the list without changing the
        // article or its key.
        val comment = mutableStateOf<String?>(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            shown.value?.let { article ->
                key(article) {
                    ComponentsList("1", article, ArticleScrollState(), null, false, true, comment.value, null, {}, {}, {}, { id, _, _ -> loads += id },
                        { _, _ -> }, { _, _ -> }, {}, {}, {}, {}, activity, {})
                }
            }
        }
        shown.value = regular
        compose.waitForIdle()
        // A new comment value after the first load must not request another load.
        comment.value = "c1"
        compose.waitForIdle()
        // Exactly one load, for article id 1.
        assertEquals(listOf("1"), loads)

        // The title field and the title component both read Kop. A single Kop node means only one
        // of them renders, and the picture caption is not shown while the paragraph still is.
        shown.value = regular.copy(type = "COLLECTION")
        assertEquals(1, compose.onAllNodesWithText("Kop").fetchSemanticsNodes().size)
        compose.onNodeWithText("Onderschrift").assertDoesNotExist()
        compose.onNodeWithText("Tekst").assertExists()
    }
}
