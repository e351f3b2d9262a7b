package com.pritefen

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.navOptions
import com.pritefen.config.BackendConfig
import com.pritefen.mcdpg.VideoHomeFragment
import com.pritefen.section.BaseSectionFragment
import com.pritefen.section.SectionFragment
import deeplink.DeepLinkService
import deeplink.DeepLinkViewModel
import java.util.HashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Hosts the navigation graph and the tab bar. Each tab's id is the id of its part of the graph.
 */
abstract class BaseActivity : AppCompatActivity() {

    val deepLinkViewModel: DeepLinkViewModel by viewModels {
        viewModelFactory { initializer { DeepLinkViewModel(DeepLinkService(BackendConfig.baseUrl(application))) } }
    }

    lateinit var navController: NavController
        private set

    var currentTab by mutableStateOf(MainTab.NEWS)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(SHOWN_TAB)?.let { currentTab = MainTab.valueOf(it) }
        setContentView(R.layout.activity_main)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val labels = resources.getStringArray(R.array.main_tab_labels)
        ActivityCompat.requireViewById<ComposeView>(this, R.id.tab_bar).setContent {
            NavigationBar(containerColor = colorResource(R.color.toolbar_background)) {
                MainTab.entries.filter { it.tabId > 0 }.forEach { tab ->
                    NavigationBarItem(
                        selected = tab == currentTab,
                        onClick = { if (tab == currentTab) reselectTab() else selectTab(tab, HashMap()) },
                        icon = {},
                        label = { Text(labels[tab.index]) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedTextColor = colorResource(R.color.toolbar_text_color),
                            unselectedTextColor = colorResource(R.color.info_text_color),
                            indicatorColor = colorResource(R.color.list_divider),
                        ),
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SHOWN_TAB, currentTab.name)
    }

    private val reselects = MutableSharedFlow<MainTab>(extraBufferCapacity = 1)

    /** The shown tab, tapped again: its screen goes back to its start. */
    val tabReselects: SharedFlow<MainTab> = reselects

    /**
     * The shown tab tapped again: its section screen goes back to the tab's first screen, which
     * scrolls to its top; the video destination does the same with its pages, and the podcast
     * destination hears it through [tabReselects].
     */
    private fun reselectTab() {
        reselects.tryEmit(currentTab)
        val fragments = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        (fragments.primaryNavigationFragment as? BaseSectionFragment)?.onTabReselected()
        (fragments.primaryNavigationFragment as? VideoHomeFragment)?.onTabReselected()
        fragments.executePendingTransactions()
        (fragments.primaryNavigationFragment as? SectionFragment)?.scrollToTop()
    }

    /**
     * Opens [tab] fresh, with [payload] as the arguments of its first screen. The tabs without an
     * id of their own (NO_CHANGES_NEEDED, STAY_ON_REGIO_OR_NEWS) and the tab already shown stay.
     */
    fun selectTab(tab: MainTab, payload: HashMap<String, String>) {
        if (tab.tabId < 0 || tab == currentTab) return
        currentTab = tab
        val args = bundleOf(*payload.map { (key, value) -> key to value }.toTypedArray())
        navController.navigate(tab.tabId, args, navOptions {
            popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
            launchSingleTop = true
        })
    }

    private companion object {
        const val SHOWN_TAB = "shown_tab"
    }
}
