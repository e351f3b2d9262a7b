package viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import com.kubus.module.network.model.Ad
import com.kubus.module.network.model.CrossPromotion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The cross promotions shown below an article, and the list ([origin]) that they come from. */
data class CrossPromotionState(val items: List<CrossPromotion> = emptyList(), val origin: String? = null)

/** State and actions of the article body below its components. */
class ComponentsViewModel : ViewModel() {

    private val crossPromotions = MutableStateFlow(CrossPromotionState())

    val crossPromotionState: StateFlow<CrossPromotionState> = crossPromotions

    /** Shows the article's own cross promotions; the ad slot among them is the ad service's. */
    fun loadCrossPromotions(basics: List<CrossPromotion>?, ad: Ad?) {
        crossPromotions.value = CrossPromotionState(basics.orEmpty(), "crosspromotion")
    }

    fun onArticleAction(articleId: String, metadata: Map<String, String>) {
        AnalyticsTracker.trackEvent("article_action", metadata + ("article_id" to articleId))
    }
}
