/*
 * Holds a region's articles, ticker articles and ticker action. Every field has a default, so an
 * empty instance can be built.
 */
package region

import com.kubus.module.network.model.TickerAction
import com.pritefen.region.Region
import com.popular.core.model.data.ArticleItem

data class ActiveRegionData(
    val regionArticles: List<ArticleItem> = ArrayList(),
    val regionTickerArticles: List<ArticleItem>? = ArrayList(),
    val tickerAction: TickerAction? = TickerAction(),
    val region: Region? = null,
)
