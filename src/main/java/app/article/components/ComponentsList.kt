/*
 * Builds the scrolling article screen as a single LazyColumn: optional disclaimer and collection
 * headers, then one row per article component (insets split into one row per inner component),
 * then paywall, comments, disclaimer, share, action button, inline ad, cross promotions and bottom
 * ad. Most article fields are captured once with remember, so later changes to articleDetail do
 * not alter them. The count of header rows is shared with chapter navigation and impression
 * tracking to turn list indices into component positions. Scroll position is restored from
 * scrollState on entry and handed back through onArticleDispose on exit. Cross promotions come
 * from the view model, and end-of-article is reported on each change into the end state.
 */
package app.article.components

import ads.NativeAd
import analytics.AnalyticsTracker
import analytics.ArticleAnalyticsAction
import analytics.TrackVisibleItems
import android.content.Context
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import com.kubus.module.network.model.ArticleDetail
import com.kubus.module.network.model.InlineArticleComponent
import com.kubus.module.network.model.InsetComponent
import com.kubus.module.network.model.LiveBlog
import com.kubus.module.network.model.PictureComponent
import com.kubus.module.network.model.SubHeader
import com.kubus.module.network.model.Title
import comments.ArticleComments
import crosspromotion.CrossPromotionItem
import disclaimer.AdvertorialDisclaimer
import header.DisclaimerHeader
import header.DisclaimerHeaderStyle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import liveblog.LiveBlogComponent
import media.UitAndereMediaResources
import model.ComponentType
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import state.ArticleBanner
import state.ArticleScrollState
import teaser.TeaserClickAction
import viewmodel.ArticleActionButton
import viewmodel.ComponentsViewModel

/**
 * Renders the components of an article as a lazy list, followed by the paywall, comments,
 * disclaimer, share bar, ads and cross promotions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ComponentsList(
    articleId: String,
    articleDetail: ArticleDetail,
    scrollState: ArticleScrollState,
    dayNightCapableView: View?,
    isPreview: Boolean,
    isAppCompatActivity: Boolean,
    scrollToComment: String?,
    articleBanner: ArticleBanner?,
    onCrossPromoItemTap: (TeaserClickAction) -> Unit,
    onArticleDispose: (scrollState: ArticleScrollState) -> Unit,
    onArticleAnalyticsAction: (action: ArticleAnalyticsAction) -> Unit,
    loadMoreComments: (articleId: String, page: Int, cursor: String?) -> Unit,
    postComment: (articleId: String, message: String) -> Unit,
    reportComment: (articleId: String, commentId: String) -> Unit,
    navigateToLoginScreen: () -> Unit,
    navigateToImageGallery: (galleryId: String) -> Unit,
    onLinkClicked: (deepLinkUrl: String) -> Unit,
    onTtsFeedbackClicked: () -> Unit,
    adContext: Context,
    shareIntent: (ShareOption) -> Unit,
    componentsViewModel: ComponentsViewModel = viewModel(),
) {
    // Created once and passed to every GenericArticleComponent call below, so all embeds in this
    // list use the same pool.
    val mcdpgEmbedViewPool = remember { MCDPGEmbedViewPool() }

    // Starts at the position saved in scrollState; the DisposableEffect below produces the next
    // such state when the list leaves composition.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = scrollState.index,
        initialFirstVisibleItemScrollOffset = scrollState.offset,
    )
    // derivedStateOf only re-evaluates when the layout info it reads changes. Example: 20 rows
    // with the last visible row at index 19 gives 19 + 1 == 20, so true. With no rows, lastVisible
    // falls back to 0 and 1 == 0 is false.
    val isEndOfContent by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisible + 1 == totalItems
        }
    }
    // These remember calls have no keys, so they keep the values from the first articleDetail seen
    // by this composition.
    val inlineAd = remember { articleDetail.inlineAd }
    val bottomAd = remember { articleDetail.bottomAd }
    val crossPromotionAd = remember { articleDetail.crossPromotionAd }
    val crossPromotionBasics = remember { articleDetail.crossPromotions }
    val isAdvertorial = remember { articleDetail.advertorial == true }
    // Only advertorials with a non-blank disclaimer and no uitAndereMedia qualify; UAM articles
    // take the UAM header branch instead.
    val isAdvertorialDisclaimer =
        remember {
            isAdvertorial && articleDetail.disclaimer
                ?.isNotBlank() == true && articleDetail.uitAndereMedia == null
        }
    val isUam = remember { articleDetail.uitAndereMedia != null }

    // Declared var because the Collections branch inside the LazyColumn builder replaces it.
    // navigateToChapter and the impression callback capture the variable itself, so they read
    // whatever list it holds when they run.
    var components = articleDetail.components.filter { it.type != ComponentType.UNKNOWN }
    val commentsEnabled = remember { articleDetail.comments?.enabled == true }
    // Reading the collected state here makes the list recompose whenever the view model publishes
    // new cross promotions.
    val crossPromotionState = componentsViewModel.crossPromotionState.collectAsState().value

    // Order decides precedence: an article that is both UAM and advertorial gets the UAM theme,
    // and either one outranks the COLLECTION type.
    val articleTheme = when {
        isUam -> ArticleTheme.UAM
        isAdvertorial -> ArticleTheme.Advertorial
        articleDetail.type == "COLLECTION" -> ArticleTheme.Collections
        else -> ArticleTheme.Regular
    }

    // The rows above the components: the sticky header, and the collection header.
    val collectionPicture = components.firstOrNull { it is PictureComponent } as? PictureComponent
    // Counts the true flags, giving 0 to 2. It must match the header items emitted below: one
    // sticky header (UAM or advertorial, never both), plus the collection header when a picture
    // URL exists. Example: an advertorial collection with a picture gives 2.
    val headerRows = listOf(isUam || isAdvertorialDisclaimer, articleTheme == ArticleTheme.Collections && collectionPicture?.picture?.url != null).count { it }

    // A table of contents entry scrolls to the row of the inline article with its number, after the
    // headers.
    val coroutineScope = rememberCoroutineScope()
    // Flattens the components the same way the list emits them: each inset contributes its
    // id-deduplicated children, and every other component is one row. Example: with 1 header row
    // and the inline article numbered 3 at flattened index 5, it scrolls to item 6. If no inline
    // article has that number, nothing happens.
    val navigateToChapter: (Int) -> Unit = { day ->
        val rows = components.flatMap { if (it is InsetComponent) it.components.distinctBy { inset -> inset.id } else listOf(it) }
        val row = rows.indexOfFirst { it is InlineArticleComponent && it.number == day }
        if (row >= 0) coroutineScope.launch { listState.scrollToItem(headerRows + row) }
    }

    // Reports the visible items; the component lookup is shifted back by the header rows
    TrackVisibleItems(listState) { position, offset, itemIndex, itemType ->
        val componentIndex = itemIndex - headerRows
        // getOrNull returns null for rows past the components, such as paywall, comments or ads,
        // so the item type is used as the name. The reported index is 1-based.
        val analyticsName = components.getOrNull(componentIndex)?.analyticsName
        onArticleAnalyticsAction(
            ArticleAnalyticsAction.ComponentImpression(
                position,
                analyticsName ?: itemType,
                itemIndex + 1,
                analyticsName,
                offset,
            ),
        )
    }

    // Keyed on Unit, so cross promotions are requested once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        componentsViewModel.loadCrossPromotions(crossPromotionBasics, crossPromotionAd)
    }
    // distinctUntilChanged makes the event fire only when isEndOfContent turns true, not on every
    // frame. Scrolling up and back to the end fires it again.
    LaunchedEffect(listState) {
        snapshotFlow { isEndOfContent }
            .distinctUntilChanged()
            .onEach { isEndOfContentResult ->
                if (isEndOfContentResult) {
                    onArticleAnalyticsAction(ArticleAnalyticsAction.EndOfArticleReached)
                }
            }
            .launchIn(this)
    }
    // Captures the first visible index and offset when the list leaves composition, so the caller
    // can pass them back as scrollState later.
    DisposableEffect(Unit) {
        onDispose {
            onArticleDispose(
                ArticleScrollState(
                    listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset
                )
            )
        }
    }
    val horizontalPadding = dimensionResource(R.dimen.article_list_padding)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
    ) {
        // The if/else allows at most one sticky header, as headerRows assumes.
        if (isUam) {
            stickyHeader {
                // A null result leaves the header text empty and passes null as the last argument;
                // the second element is used as a string resource id.
                val mediaResources =
                    UitAndereMediaResources.resourcesFor(articleDetail.uitAndereMedia?.name)
                val text = mediaResources?.second?.let { stringResource(it) }
                DisclaimerHeader(
                    DisclaimerHeaderStyle.Uam,
                    stringResource(R.string.uam_header_title),
                    text.orEmpty(),
                    null,
                    stringResource(R.string.uam_header_description),
                    mediaResources?.first,
                )
            }
        } else if (isAdvertorialDisclaimer) {
            stickyHeader {
                DisclaimerHeader(
                    DisclaimerHeaderStyle.Advertorial,
                    stringResource(R.string.advertorial_header_title),
                    articleDetail.disclaimer.orEmpty(),
                    stringResource(R.string.advertorial_header_label),
                    stringResource(R.string.advertorial_header_description),
                    null,
                )
            }
        }
        // Finds the same first picture as collectionPicture. The header and the filtering happen
        // only when that picture has a URL, matching the headerRows condition.
        if (articleTheme == ArticleTheme.Collections) {
            val pictureComponent = components.firstOrNull { it is PictureComponent } as? PictureComponent
            pictureComponent?.picture?.url?.let { url ->
                item {
                    CollectionHeader(url, articleDetail.disclaimer, articleDetail.title)
                }
                // The header shows the picture and title, so this drops that exact picture
                // instance (identity check) and every Title before the rows are emitted.
                components = components.filterNot { it === pictureComponent || it is Title }
            }
        }
        components.forEachIndexed { _, component ->
            when (component) {
                is LiveBlog -> {
                    // Each live blog is one row with no key; its moments are rendered through
                    // GenericArticleComponent inside it.
                    item(contentType = component.type.value) {
                        LiveBlogComponent(component) { moment ->
                            GenericArticleComponent(
                                moment,
                                articleDetail.uitAndereMedia,
                                articleDetail.label,
                                articleDetail.disclaimer,
                                isPreview,
                                navigateToImageGallery,
                                onLinkClicked,
                                adContext,
                                shareIntent,
                                onTtsFeedbackClicked,
                                mcdpgEmbedViewPool,
                                articleTheme,
                            )
                        }
                    }
                }

                is InsetComponent -> {
                    // Children are deduplicated by id because they become LazyColumn keys, and
                    // Compose rejects duplicate keys. navigateToChapter applies the same
                    // deduplication so its row count matches.
                    val insets = component.components.distinctBy { it.id }
                    insets
                        .forEachIndexed { insetIndex, insetComponent ->
                            item(key = insetComponent.id, contentType = insetComponent.type.value) {
                                // The first child gets the top border and the last gets the bottom
                                // border; a single child gets both.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .topBottomBorder(
                                            insetIndex == 0,
                                            insetIndex == insets.size - 1,
                                        ),
                                ) {
                                    GenericArticleComponent(
                                        insetComponent,
                                        articleDetail.uitAndereMedia,
                                        articleDetail.label,
                                        articleDetail.disclaimer,
                                        isPreview,
                                        navigateToImageGallery,
                                        onLinkClicked,
                                        adContext,
                                        shareIntent,
                                        onTtsFeedbackClicked,
                                        mcdpgEmbedViewPool,
                                        articleTheme,
                                        onNavigateToChapter = navigateToChapter,
                                    )
                                }
                            }
                        }
                }

                else -> {
                    // Keyed by component id so rows keep their state when the list changes.
                    item(key = component.id, contentType = component.type.value) {
                        GenericArticleComponent(
                            component,
                            articleDetail.uitAndereMedia,
                            articleDetail.label,
                            articleDetail.disclaimer,
                            isPreview,
                            navigateToImageGallery,
                            onLinkClicked,
                            adContext,
                            shareIntent,
                            onTtsFeedbackClicked,
                            mcdpgEmbedViewPool,
                            articleTheme,
                            onNavigateToChapter = navigateToChapter,
                        )
                        // Every other component is followed by a 10 dp gap; sub-headers sit
                        // directly above their content.
                        if (component !is SubHeader) {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }
        }
        // The item is always emitted, even when empty, so it always counts toward the total used
        // for end-of-content detection.
        item(key = "paywall") {
            if (dayNightCapableView != null) {
                PaywallView(dayNightCapableView)
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        if (commentsEnabled) {
            item(key = "comments") {
                if (articleBanner == null) {
                    // With no banner yet, this item requests comments once when it enters
                    // composition; the list shows ArticleComments once articleBanner is supplied.
                    LaunchedEffect(Unit) { loadMoreComments(articleId, 3, null) }
                } else {
                    Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                        ArticleComments(
                            articleId,
                            isAppCompatActivity,
                            scrollToComment,
                            articleBanner.comments,
                            articleBanner.cursor,
                            articleBanner.hasMore,
                            articleBanner.totalCount,
                            loadMoreComments,
                            postComment,
                            reportComment,
                            navigateToLoginScreen,
                        )
                    }
                }
            }
        }
        // Shown for both advertorial and UAM articles; the theme is chosen from uitAndereMedia, so
        // UAM wins as it does in articleTheme.
        if (isAdvertorial || isUam) {
            item(key = "advertorialDisclaimer") {
                AdvertorialDisclaimer(
                    articleDetail.disclaimer,
                    if (articleDetail.uitAndereMedia != null) ArticleTheme.UAM else ArticleTheme.Advertorial,
                    onLinkClicked,
                )
            }
        }
        // Always emitted like the paywall item; the buttons and spacer appear only when the
        // article has a share URL.
        item(key = "share") {
            if (articleDetail.shareUrl != null) {
                ShareButtons(shareIntent)
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        item {
            ArticleActionButton {
                // Passes the article id and metadata to the view model on each press.
                componentsViewModel.onArticleAction(articleId, articleDetail.metadata)
            }
        }
        if (inlineAd != null) {
            item(key = "ad") {
                // The ad gets its targeting and the ad object's hashCode from articleDetail.
                NativeAd(adContext, inlineAd.targeting, inlineAd.hashCode())
            }
        }
        // The content type includes each promotion's type, so only rows of the same promotion type
        // are reused for one another.
        itemsIndexed(
            crossPromotionState.items,
            contentType = { _, crossPromotion -> "crossPromotion_${crossPromotion.type}" },
        ) { index, crossPromotion ->
            CrossPromotionItem(
                index,
                crossPromotion,
                { clickAction ->
                    onCrossPromoItemTap(clickAction.copy(origin = crossPromotionState.origin))
                    // Records a teaser click event with no extra parameters.
                    AnalyticsTracker.trackEvent("crosspromotion_teaser_click", HashMap())
                },
                adContext,
            )
        }
        // The bottom ad is the last row when present, so reaching it counts as the end of the
        // article.
        if (bottomAd != null) {
            item(key = "bottomAd") {
                NativeAd(adContext, bottomAd.targeting, bottomAd.hashCode())
            }
        }
    }
}
