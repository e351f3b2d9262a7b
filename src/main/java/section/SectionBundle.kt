/*
 * Holds the result of one section load: its teaser blocks, navigation entries, display name and
 * raw tracking maps.
 */
package section

import com.kubus.module.network.model.TeaserBlock
import navigation.SectionNavigation

data class SectionBundle(
    val sectionContent: List<TeaserBlock>,
    val sectionNavigation: List<SectionNavigation>,
    val sectionName: String,
    val trackingEvents: List<Map<String, Any?>>
)
