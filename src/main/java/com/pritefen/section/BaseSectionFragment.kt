package com.pritefen.section

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import auth.AuthenticationService
import com.pritefen.R
import login.LoginViewModel
import preferences.PreferenceUtils
import region.RegionViewModel
import section.SectionViewModel
import section.teasers.TeaserItem
import sectioncontent.SectionLayoutState

/**
 * A news section screen. Its section is the `key` argument, the news front page without one; the
 * `title` argument, when given, replaces the section's own title. A section whose key starts with
 * "regio" is a region section. A tap on a teaser opens its article among the section's articles.
 */
abstract class BaseSectionFragment(layout: Int) : Fragment(layout) {

    val sectionPath: String get() = arguments?.getString("key") ?: FRONT_PAGE

    @Suppress("PropertyName")
    protected val _titleOverride: String? get() = arguments?.getString("title")?.takeIf { it.isNotBlank() }

    val sectionViewModel: SectionViewModel by viewModels()

    val regionViewModel: RegionViewModel by viewModels {
        viewModelFactory { initializer { RegionViewModel(PreferenceUtils.getDefaultSharedPreferences(requireContext())) } }
    }

    val loginViewModel: LoginViewModel by viewModels {
        viewModelFactory { initializer { LoginViewModel(AuthenticationService(requireActivity())) } }
    }

    val sectionLayoutState = SectionLayoutState(onTeaserTap = ::openArticle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadSection(sectionPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionViewModel.setActive(true)
    }

    fun loadSection(path: String) {
        sectionViewModel.loadSection(path)
        if (isRegionSection()) regionViewModel.loadRegion(path)
    }

    fun isRegionSection() = sectionPath.startsWith("regio")

    fun isLoginEnabled() = resources.getBoolean(R.bool.login_enabled)

    /** Called when the user taps the tab that shows this screen. */
    open fun onTabReselected() {}

    private fun openArticle(item: TeaserItem) {
        findNavController().navigate(
            R.id.detail_fragment,
            bundleOf("articleIds" to sectionViewModel.articleIds().toTypedArray(), "selectedArticleId" to item.article.id),
        )
    }

    companion object {
        const val FRONT_PAGE = "nieuws"
    }
}
