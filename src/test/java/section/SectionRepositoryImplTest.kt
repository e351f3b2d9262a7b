/*
 * Runs SectionRepositoryImpl against a local stub backend that both of its services point at. A
 * test loads a section by key through `load`, which blocks for the first value of `sectionData`.
 * It then inspects the returned bundle or the repository's article ids, which each load replaces.
 */
package section

import backend.StubServer
import com.pritefen.startBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.SectionNavigation
import navigation.SectionNavigationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import regionpromotion.RegionPromotionService
import sectionnetwork.SectionNetworkService

@RunWith(RobolectricTestRunner::class)
class SectionRepositoryImplTest {

    /**
     * Each test instance starts its own backend, and `tearDown` closes it. The repository uses
     * Dispatchers.Unconfined so its work starts on the calling thread under runBlocking.
     */
    private val backend: StubServer = startBackend()
    private val repository = SectionRepositoryImpl(
        dispatcher = Dispatchers.Unconfined,
        regionPromotionService = RegionPromotionService(backend.baseUrl),
        sectionNetworkService = SectionNetworkService(backend.baseUrl),
    )

    @After
    fun tearDown() = backend.close()

    private fun load(key: String) = runBlocking { repository.sectionData(key).first() }

    @Test
    fun articleIdsAreACopyOfTheLastSectionsDistinctIdsInTeaserOrder() {
        // Before any load there are no ids.
        assertTrue(repository.getArticleIds().isEmpty())
        load("nieuws")
        // The ids are captured before the second load so that, after it, they can show the earlier
        // list was not changed in place.
        val frontPage = repository.getArticleIds()

        load("binnenland")

        // A carousel's list, a dossier's and breaking news' list before their main article; 104 once.
        assertEquals(listOf("102", "101", "103", "104", "105", "106", "107", "108", "109", "111", "110", "112", "113"), frontPage)
        // The second section's ids replace the front page's ids rather than being appended to
        // them.
        assertEquals(listOf("201", "202", "203", "204"), repository.getArticleIds())
    }

    @Test
    fun navigationIsTypedSectionWithConvertedTitlesAndTheKeyTitleCased() {
        val bundle = load("regio-utrecht")

        // The section name is the key with only its first letter upper-cased: "regio-utrecht"
        // becomes "Regio-utrecht", and the hyphen stays.
        assertEquals("Regio-utrecht", bundle.sectionName)
        assertEquals(
            SectionNavigation(SectionNavigationType.SECTION, "Regio Utrecht", "https://www.pritefen.example/sectie/regio-utrecht", true),
            bundle.sectionNavigation[2],
        )
        // The converted title keeps a soft hyphen (U+00AD) in the middle of the word.
        assertEquals("Binnen\u00ADland", bundle.sectionNavigation[1].title)
        // Every navigation entry of this section is typed SECTION, not only the one checked at
        // index 2.
        assertTrue(bundle.sectionNavigation.all { it.type == SectionNavigationType.SECTION })
    }
}
