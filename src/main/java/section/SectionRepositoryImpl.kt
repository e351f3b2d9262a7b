/*
 * Wraps network service calls in cold flows that run on the injected dispatcher, which defaults to
 * IO. Each time a sectionData flow is collected, the section is fetched, the shared articleIds
 * list is replaced, and a SectionBundle is emitted.
 */
package section

import com.kubus.module.network.model.BreakingNewsTeaser
import com.kubus.module.network.model.CompactTeaser
import com.kubus.module.network.model.DossierTeaser
import com.kubus.module.network.model.DuoTeaser
import com.kubus.module.network.model.MiniCarouselTeaser
import com.kubus.module.network.model.RegionPromotionResponse
import com.kubus.module.network.model.RegionPromotionTeaser
import com.kubus.module.network.model.SectionResponse
import com.kubus.module.network.model.TeaserBlock
import com.kubus.module.network.model.UnoTeaser
import com.kubus.module.network.model.VideoCarouselTeaser
import html.HtmlConverter
import regionpromotion.RegionPromotionService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import provider.ServiceProvider
import sectionnetwork.SectionNetworkService
import navigation.SectionNavigation
import navigation.SectionNavigationType
import java.util.Locale

class SectionRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val htmlConverter: HtmlConverter = HtmlConverter(),
    private val regionPromotionService: RegionPromotionService = ServiceProvider.regionPromotionService(),
    private val sectionNetworkService: SectionNetworkService = ServiceProvider.sectionNetworkService(),
) : SectionRepository {

    /** In-memory list of the article ids of the last loaded section. */
    private val articleIds = mutableListOf<String>()

    /**
     * Returns a copy, so the caller's list is unaffected when a later load clears or refills
     * articleIds.
     */
    override fun getArticleIds(): List<String> {
        return articleIds.toList()
    }

    /**
     * The service is called again on each collection and its single result is emitted; an
     * exception from the service reaches the collector.
     */
    override fun regionPromotionData(key: String): Flow<RegionPromotionResponse> {
        return flow {
            emit(regionPromotionService.regionPromotion(key))
        }.flowOn(dispatcher)
    }

    /**
     * Ids are replaced before the bundle is emitted, so getArticleIds already matches it when the
     * collector receives the bundle. Only the first character of the key is title-cased using
     * Locale.ROOT: "sport" becomes "Sport".
     */
    override fun sectionData(key: String): Flow<SectionBundle> {
        return flow {
            val sectionResponse = sectionNetworkService.section(key)
            collectArticleIds(sectionResponse.content)

            val bundle = SectionBundle(
                sectionContent = sectionResponse.content,
                sectionNavigation = buildNavigation(sectionResponse),
                sectionName = key.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() },
                trackingEvents = sectionResponse.trackingEvents,
            )

            emit(bundle)
        }.flowOn(dispatcher)
    }

    private fun collectArticleIds(sectionContent: List<TeaserBlock>) {
        // Article lists contribute all their ids, and Dossier and BreakingNews blocks also add
        // their main article's id. A null list falls back to the single article, and unknown block
        // types add nothing.
        val ids = sectionContent.flatMap { block ->
            when (block) {
                is DuoTeaser -> block.articles.map { it.id }
                is UnoTeaser -> listOf(block.article.id)
                is CompactTeaser -> listOf(block.article.id)
                is DossierTeaser -> block.articles.map { it.id } + block.mainArticle.id
                is RegionPromotionTeaser -> block.articles?.map { it.id } ?: emptyList()
                is BreakingNewsTeaser -> block.articles.map { it.id } + block.mainArticle.id
                is MiniCarouselTeaser -> block.articles?.map { it.id } ?: listOfNotNull(block.article?.id)
                is VideoCarouselTeaser -> block.articles?.map { it.id } ?: listOfNotNull(block.article?.id)
                else -> emptyList()
            }
        }

        // The list is replaced on each load rather than growing. Nulls are dropped and only first
        // occurrences are kept: [a, null, b, a] becomes [a, b].
        articleIds.clear()
        articleIds.addAll(ids.filterNotNull().distinct())
    }

    /**
     * Each item becomes a SECTION entry with an HTML-converted title. A null url becomes an empty
     * string and a null selected becomes false.
     */
    private fun buildNavigation(sectionResponse: SectionResponse): List<SectionNavigation> {
        return sectionResponse.navigation.map { navItem ->
            SectionNavigation(
                type = SectionNavigationType.SECTION,
                title = htmlConverter.convert(navItem.title),
                url = navItem.url ?: "",
                selected = navItem.selected ?: false,
            )
        }
    }
}
