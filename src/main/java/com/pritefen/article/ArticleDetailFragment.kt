/*
 * Builds the whole screen in Compose. The view model is created with the article id from the
 * arguments, and its state becomes a spinner, an error text or the article. For the article, the
 * paywall SDK is asked for a view using the article's metadata, and that view is handed to
 * ComponentsList. A tapped picture's URL is kept in saveable state, and the picture is drawn full
 * screen over the list while it is set.
 */
package com.pritefen.article

import analytics.AnalyticsTracker
import analytics.ArticleAnalyticsAction
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.article.components.ComponentsList
import app.article.imagegallery.ZoomableImage
import com.kubus.module.network.model.ArticleDetail
import com.kubus.module.network.model.PictureComponent
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.pritefen.DeeplinkActivity
import com.pritefen.R
import com.pritefen.config.BackendConfig

/**
 * The article screen (the detail_fragment destination): loads the selected article from the back
 * end and shows its components, with the paywall that the paywall SDK gives for it. A tapped
 * picture opens full screen, zoomable, until back.
 */
class ArticleDetailFragment : Fragment() {

    /**
     * Read from the arguments on each access: requireArguments throws if there are none, and the
     * !! throws if selectedArticleId is missing, so this destination must always be opened with
     * it.
     */
    private val articleId get() = requireArguments().getString("selectedArticleId")!!

    /**
     * The initializer runs only when this fragment's ViewModelStore holds no
     * ArticleDetailViewModel yet, so the id is read once, and the loaded state and scrollState
     * survive configuration changes.
     */
    private val viewModel: ArticleDetailViewModel by viewModels {
        viewModelFactory { initializer { ArticleDetailViewModel(ArticleService(BackendConfig.baseUrl(requireContext())), articleId) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Material 3's own colours (its buttons) follow the dark mode; its texts keep the plain style they have without a theme.
                MaterialTheme(if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) { CompositionLocalProvider(LocalTextStyle provides TextStyle.Default) {
                    when (val state = viewModel.state) {
                        ArticleDetailViewModel.State.Loading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                        is ArticleDetailViewModel.State.Failed -> Box(Modifier.fillMaxSize().padding(16.dp), Alignment.Center) {
                            // notFound chooses the not-found text; any other failure shows the
                            // generic load-failed text.
                            Text(stringResource(if (state.notFound) R.string.article_not_found else R.string.article_load_failed))
                        }
                        is ArticleDetailViewModel.State.Loaded -> Article(state.article)
                    }
                } }
            }
        }

    @Composable
    private fun Article(article: ArticleDetail) {
        // URL of the picture shown full screen, or null; rememberSaveable keeps it across
        // recreation, so an open picture stays open after rotation.
        var gallery by rememberSaveable { mutableStateOf<String?>(null) }
        // A View cannot be saved, so plain remember is used; because it is keyed on article, it
        // resets to null for a new article until the SDK answers.
        var paywall by remember(article) { mutableStateOf<View?>(null) }
        // The effect restarts only when article changes, so the paywall is resolved once per
        // article. Its callback sets paywall, which recomposes ComponentsList with the view.
        LaunchedEffect(article) {
            Temptation.getInstance(requireContext()).resolve(requireContext(), article.metadata, object : ResolveDelegate {
                override fun resolved(view: View?) { paywall = view }

                // Only logs, and paywall keeps its value, so the article still shows, without a
                // paywall.
                override fun error(type: SdkErrorType, exception: Exception) { Log.w("ArticleDetailFragment", "No paywall: $type", exception) }
            })
        }
        // A Box draws later children on top, so the full-screen picture covers the list instead of
        // replacing it, and the list stays composed with its scroll.
        Box {
            // Comments, login and TTS feedback do nothing here. A cross-promotion tap opens this
            // destination again with a one-element articleIds array. onArticleDispose stores the
            // scroll state in the view model so it can be restored. A link tap casts the host
            // activity to DeeplinkActivity and throws if the activity is of another type.
            ComponentsList(
                articleId = articleId,
                articleDetail = article,
                scrollState = viewModel.scrollState,
                dayNightCapableView = paywall,
                isPreview = false,
                isAppCompatActivity = true,
                scrollToComment = null,
                articleBanner = null,
                onCrossPromoItemTap = { findNavController().navigate(R.id.detail_fragment, bundleOf("articleIds" to arrayOf(it.articleId), "selectedArticleId" to it.articleId)) },
                onArticleDispose = { viewModel.scrollState = it },
                onArticleAnalyticsAction = ::track,
                loadMoreComments = { _, _, _ -> },
                postComment = { _, _ -> },
                reportComment = { _, _ -> },
                navigateToLoginScreen = {},
                navigateToImageGallery = { gallery = it },
                onLinkClicked = { (requireActivity() as DeeplinkActivity).onDeepLink(Uri.parse(it), null) },
                onTtsFeedbackClicked = {},
                adContext = requireContext(),
                shareIntent = {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, article.shareUrl)
                    startActivity(Intent.createChooser(send, null))
                },
            )
            // The BackHandler exists only while a picture is open, so back first closes the
            // picture and otherwise falls through to normal navigation.
            gallery?.let { url ->
                BackHandler { gallery = null }
                // Only top-level PictureComponents are searched, and the first match wins. A
                // picture inside an inset or moment therefore gets a null caption, and two
                // pictures sharing a URL both show the first one's caption.
                val caption = article.components.filterIsInstance<PictureComponent>().firstOrNull { it.picture?.url == url }?.picture?.caption
                ImageGallery(url, caption) { gallery = null }
            }
        }
    }

    /** The picture full screen; its close button and caption hide while it is zoomed in. */
    @Composable
    private fun ImageGallery(url: String, caption: String?, onClose: () -> Unit) {
        // Not saved: ImageGallery leaves the composition when gallery becomes null, so each opened
        // picture starts unzoomed.
        var zoomed by remember { mutableStateOf(false) }
        Box(Modifier.fillMaxSize()) {
            // onZoom reports the scale: at 1f the close button and caption show, and at 1.5f they
            // hide.
            ZoomableImage(model = url, onZoom = { zoomed = it > 1f })
            if (!zoomed) {
                TextButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) { Text(stringResource(R.string.image_gallery_close), color = Color.White) }
                caption?.let { Text(it, Modifier.align(Alignment.BottomCenter).padding(16.dp), color = Color.White) }
            }
        }
    }

    /**
     * Numbers are sent as strings, so an impression at index 3 and position 5 sends "3" and "5";
     * the article id is read from the arguments when the event fires.
     */
    private fun track(action: ArticleAnalyticsAction) = when (action) {
        is ArticleAnalyticsAction.ComponentImpression -> AnalyticsTracker.trackEvent(
            "component_impression",
            mapOf("article_id" to articleId, "name" to action.name, "index" to action.index.toString(), "position" to action.position.toString()),
        )
        ArticleAnalyticsAction.EndOfArticleReached -> AnalyticsTracker.trackEvent("end_of_article", mapOf("article_id" to articleId))
    }
}
