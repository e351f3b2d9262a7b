/*
 * Configures and starts the Amalia SDK for the app. setup() builds fixed SDK settings, assembles
 * one module list, installs it, then registers the lifecycle and runs the analytics hook. The list
 * has a fixed order: the explicitly configured modules (theme, auth, network, player, podcast,
 * video, game, miniplayer), then provideImplicitModules(), then the open hooks
 * provideAmaliaCarModules() and provideAmaliaDestinationModules(). This lets subclasses add
 * modules without editing the base list. Several modules receive feature-set lambdas that combine
 * FeatureManager flags with the device size class. The companion object supplies the transformer
 * that rewrites video error text.
 */
package com.pritefen.mcdpg

import android.content.Context

import androidx.annotation.Keep

import analytics.SnowplowConfigurationProvider

import com.pritefen.R
import com.pritefen.config.BackendConfig

import com.google.firebase.crashlytics.FirebaseCrashlytics

import device.DeviceInfo

import features.FeatureManager

import games.GameDeeplinkAdapter
import games.GameDeeplinkProvider

import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.MCDPGAudioPlaybackFeature
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.audio.queue.MCDPGAudioQueueFeature
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.client.api.AmaliaClientApiModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.player.AmaliaCommonPlayerModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerColors
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerDimens
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerIcons
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerTypography
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerValues
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment
import nl.garnolin.mcdpg.amalia.one.time.AmaliaOneTimeModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.common.MCDPGPlayerCommonFeature
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.MCDPGPodcastUiFeature
import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.theme.MCDPGTheme
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayModule
import nl.garnolin.mcdpg.amalia.video.overlay.MCDPGLegacyVideoOverlayFeature
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayDataModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayFeature
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayTheme
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayerModule
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiFonts
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiErrorMessageTransformer
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException

import sizeclass.SizeClass
import sizeclass.sizeClassOf

/**
 * Keep tells code shrinkers such as R8 not to remove or rename this class, so its name and members
 * survive minified builds.
 */
@Keep
abstract class BaseMCDPGSetup {

    /**
     * Resolved on first access, which is inside setup(), so MediaEnvironmentProvider is read at that
     * point and not when the object is built. The `when` is used as a value, so adding an
     * environment needs a matching branch here or this will not compile. The same value is passed
     * twice to AmaliaNetworkModule.
     */
    private val environment: AmaliaEnvironment by lazy {
        // Maps the app's own environment enum to the SDK's enum, with no default branch: Prod
        // becomes Production and Acc becomes Acceptance.
        when (MediaEnvironmentProvider.environment) {
            MediaEnvironmentProvider.Environment.Prod -> AmaliaEnvironment.Production
            MediaEnvironmentProvider.Environment.Acc -> AmaliaEnvironment.Acceptance
        }
    }

    /**
     * Seven font resources that alternate between the weight-700 and weight-400 Montserrat files
     * in a fixed order. Each argument's position decides its role in AmaliaVideoUiFonts, so
     * reordering changes which text gets which weight. The property is protected and open, so a
     * subclass can swap the fonts. It is only read inside setup(), after construction has
     * finished, so a subclass override is already in place when it is used.
     */
    protected open val videoUiFonts: AmaliaVideoUiFonts =
        AmaliaVideoUiFonts(
            R.font.montserrat_normal_700,
            R.font.montserrat_normal_400,
            R.font.montserrat_normal_700,
            R.font.montserrat_normal_700,
            R.font.montserrat_normal_400,
            R.font.montserrat_normal_400,
            R.font.montserrat_normal_700,
        )

    /**
     * Hook for extra modules, empty by default. setup() appends its result after the implicit
     * modules and before the destination modules, so an override can only add to the installed
     * list and cannot remove anything from it.
     */
    open fun provideAmaliaCarModules(): List<AmaliaModule> {
        return emptyList()
    }

    /**
     * Lists modules that need no configuration, referenced as objects rather than constructed.
     * setup() appends them right after its explicitly configured list. List.plus only concatenates
     * and does not remove duplicates, so a module placed both here and in the explicit list would
     * reach the SDK twice.
     */
    private fun provideImplicitModules(): List<AmaliaModule> {
        return listOf(
            AmaliaCommonComposeModule,
            AmaliaCommonViewModule,
            AmaliaCommonDataModule,
            AmaliaAudioArticleDataModule,
            AmaliaClientApiModule,
            AmaliaPlayerModernModelModule,
            AmaliaPlayerModernCoreModule,
            AmaliaPlayerModernTrackingModule,
            AmaliaPlayerLegacyMediasourceModule,
            AmaliaPlayerLegacyEngineModule,
            AmaliaPlayerLegacyStateModule,
            AmaliaPlayerCompatModule,
            AmaliaMediaDataModule,
            AmaliaAssetsModule,
            AmaliaUtilKotlinModule,
            AmaliaUtilPlatformModule,
            AmaliaTrackingModule,
            AmaliaOverlayModule,
            AmaliaPersistenceModule,
            AmaliaPodcastDataModule,
            AmaliaVideoDataModule,
            AmaliaVideoPlayerModule,
            AmaliaVideoModernDataModule,
            AmaliaVideoModernUiModule,
            AmaliaVideoOverlayDataModule,
            AmaliaMediaFavouritesModule,
            AmaliaOneTimeModule,
            AmaliaCommonPlayerModule,
        )
    }

    /**
     * The three Boolean flags and userIdProvider are not used by any base module. They are only
     * forwarded unchanged to provideAmaliaDestinationModules. gameDeeplinkProvider feeds both the
     * game player module and that hook. brand is used for the SDK settings, for the overlay
     * heading font and by the hook. context is passed to install, to the network URL lambda, to
     * the error transformer, to the hook, to lifecycle registration and to analyticsSetup.
     */
    fun setup(
      context: Context,
      brand: String,
      cacAuthProvider: MCDPGAuthProvider,
      isLoggedInProvider: () -> Boolean,
      userIdProvider: () -> String?,
      gameDeeplinkProvider: GameDeeplinkProvider,
      pushSubscriptionProvider: PushSubscriptionProvider,
      isGamesDestinationFeedbackEnabled: Boolean,
      isGamesPushSubscriptionEnabled: Boolean,
      isVideoFeedbackEnabled: Boolean,
    ) {
        // Installs the SDK with one list in a fixed order: the explicit modules below, then the
        // implicit, car and destination modules. The feature lambdas given to modules run when a
        // module invokes them, so flags such as FEATURE_LISTEN_LATER are read at that moment, not
        // here. In each setOfNotNull, a takeIf whose condition fails yields null and is dropped;
        // for example, with listen-later off the podcast feature set is empty. The network module
        // gets the environment twice, plus a lambda that computes the local base URL from the
        // context on demand.
        AmaliaSdk.install(
            context,
            AmaliaSdkSettings.Builder(brand)
                .apply {
                    // Locale and debug are fixed values. They are not derived from the brand or
                    // the build type, so every install uses them.
                    locale = "nl-NL"
                    debug = false
                    // copy keeps every other tracking setting the builder already holds and
                    // replaces only the properties and the login-state provider. Because
                    // isLoggedInProvider is a function, the SDK can ask for the current login
                    // state each time instead of holding a snapshot taken at setup.
                    tracking = tracking.copy(
                        properties = AmaliaSdkSettings.TrackingSettings.TrackingProperties(
                            section = "BS",
                            navigationLayout = "Kubus",
                        ),
                        isLoggedInProvider = isLoggedInProvider,
                    )
                }
                .build(),
            listOf(
                AmaliaThemeModule(
                    MCDPGTheme(
                        colors = MCDPGTheme.Colors(
                            brandPrimary = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_orange),
                            onBrandPrimary = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_white),
                            brandSecondary = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_secondary),
                            onBrandSecondary = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_white),
                        ),
                        fonts = MCDPGTheme.Fonts(
                            primary = ThemeResources.fontFamily,
                        ),
                        icons = MCDPGTheme.Icons(
                            premium = R.drawable.amalia_ic_play_small,
                        ),
                    ),
                ),
                AmaliaPlayerCommonModule(
                    featureProvider = {
                        setOf(
                            MCDPGPlayerCommonFeature.HlsSubtitles,
                            MCDPGPlayerCommonFeature.VideoQualitySwitch
                        )
                    }
                ),
                AmaliaPlayerModernAudioModule(),
                AmaliaMonitoringModule(
                    instanceProvider = { FirebaseCrashlytics.getInstance() },
                ),
                AmaliaAuthCoreModule(cacAuthProvider),
                AmaliaPushProviderModule(pushSubscriptionProvider),
                AmaliaNetworkModule(environment, environment, { BackendConfig.localBaseUrl(context) }),
                AmaliaAudioQueueModule(
                    featuresProvider = {
                        setOf(MCDPGAudioQueueFeature.AutoPlayNext)
                    }
                ),
                AmaliaAudioPlaybackModule(
                    featureProvider = {
                        setOf(MCDPGAudioPlaybackFeature.Share)
                    }
                ),
                AmaliaPodcastUiModule(
                    featuresProvider = {
                        setOfNotNull(
                            MCDPGPodcastUiFeature.Bookmark.takeIf { FeatureManager.isEnabled("FEATURE_LISTEN_LATER") },
                        )
                    },
                ),
                AmaliaMessagingModule(SnowplowConfigurationProvider.getAmaliaSnowplowConfiguration()),
                AmaliaPodcastBookmarkModule(),
                AmaliaVideoUiModule(
                    errorMessageTransformer = createTransformer(context),
                    videoUiFonts = videoUiFonts,
                ),
                AmaliaVideoOverlayUiModule(
                    theme = MCDPGVideoOverlayTheme(
                        colors = MCDPGVideoOverlayTheme.Colors(
                            primary = ThemeResources.primaryColor,
                            secondary = ThemeResources.secondaryColor
                        ),
                        fonts = MCDPGVideoOverlayTheme.Fonts(
                            headingFontFamily = ThemeResources.fontForBrand(brand),
                            bodyFontFamily = ThemeResources.fontFamily
                        )
                    ),
                    featureProvider = {
                        setOfNotNull(
                            MCDPGVideoOverlayFeature.Share,
                            MCDPGVideoOverlayFeature.AutoPlayNext.takeIf { FeatureManager.isEnabled("FEATURE_VIDEO_OVERLAY_AUTOPLAYNEXT") },
                            MCDPGVideoOverlayFeature.LargeThumbnails.takeIf {
                                // Both overlay feature sets follow the same rule. Share is always
                                // present, AutoPlayNext only while
                                // FEATURE_VIDEO_OVERLAY_AUTOPLAYNEXT is enabled, and
                                // LargeThumbnails only when the device size class is LARGE. For
                                // example, flag off on a large device gives {Share,
                                // LargeThumbnails}, and flag on on a smaller device gives {Share,
                                // AutoPlayNext}.
                                sizeClassOf(DeviceInfo) == SizeClass.LARGE
                            }
                        )
                    }
                ),
                AmaliaVideoOverlayModule(
                    featuresProvider = {
                        setOfNotNull(
                            MCDPGLegacyVideoOverlayFeature.Share,
                            MCDPGLegacyVideoOverlayFeature.AutoPlayNext.takeIf { FeatureManager.isEnabled("FEATURE_VIDEO_OVERLAY_AUTOPLAYNEXT") },
                            MCDPGLegacyVideoOverlayFeature.LargeThumbnails.takeIf {
                                // Same rule for the legacy overlay module, using its own feature
                                // enum. A change to the flag key or the size check must be made in
                                // both places, otherwise the two overlays will offer different
                                // features on the same device.
                                sizeClassOf(DeviceInfo) == SizeClass.LARGE
                            }
                        )
                    }
                ),
                AmaliaMiniplayerUiModule(
                    themeData = MCDPGMiniplayerThemeData(
                        values = MCDPGMiniplayerValues(
                            showBackgroundImage = true
                        ),
                        colors = MCDPGMiniplayerColors(
                            playerBackground = AmaliaModuleSettingsColor.Literal(0xFF000000),
                            progressIndicator = AmaliaModuleSettingsColor.Literal(0xFFFFFFFF),
                            icons = AmaliaModuleSettingsColor.Literal(0xFFFFFFFF),
                            progressIndicatorTrack = AmaliaModuleSettingsColor.Literal(0x80FFFFFF),
                            mediaItemTitle = AmaliaModuleSettingsColor.Literal(0xFFFFFFFF),
                        ),
                        dimens = MCDPGMiniplayerDimens(
                            miniplayerCornerRadiusDp = 5.0f,
                            artworkCornerRadiusDp = 5.0f,
                        ),
                        icons = MCDPGMiniplayerIcons(
                            play = AmaliaModuleSettingsDrawable.Resource(R.drawable.amalia_ic_play),
                            pause = AmaliaModuleSettingsDrawable.Resource(R.drawable.amalia_ic_pause),
                            close = AmaliaModuleSettingsDrawable.Resource(R.drawable.amalia_ic_close),
                            stop = AmaliaModuleSettingsDrawable.Resource(R.drawable.amalia_ic_stop),
                        ),
                        typography = MCDPGMiniplayerTypography(
                            speedFontWeight = AmaliaModuleSettingsFontWeight(800),
                        )
                    )
                ),
                AmaliaGameDataModule("Ym5kZXN0ZW1fc3RpdGNoZXJAbXljaGFubmVscy5jb206UEVoN1JQaHB3QzRyTkFRQw==", true),
                AmaliaGamePlayerModule(GameDeeplinkAdapter(gameDeeplinkProvider)),
                AmaliaGameOverlayModule(
                    data = MCDPGGameOverlayThemeData(
                        colors = MCDPGGameOverlayThemeData.Colors(
                            dialogBackground = R.color.mcdpg_game_overlay_dialog_background,
                            pageTitle = R.color.mcdpg_white,
                            sectionTitle = R.color.mcdpg_white,
                        ),
                    ),
                ),
                AmaliaAudioArticleUiModule(
                    background = AmaliaModuleSettingsColor.Resource(R.color.audio_article_background),
                    onBackground = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_black),
                    textFontFamily = AmaliaModuleSettingsFont.Resource(R.font.montserrat_normal_700, AmaliaModuleSettingsFontWeight(700)),
                ),
            )
                .plus(provideImplicitModules())
                .plus(provideAmaliaCarModules())
                .plus(
                    provideAmaliaDestinationModules(
                        context = context,
                        brand = brand,
                        userIdProvider = userIdProvider,
                        gameDeeplinkProvider = gameDeeplinkProvider,
                        isGamesDestinationFeedbackEnabled = isGamesDestinationFeedbackEnabled,
                        isGamesPushSubscriptionEnabled = isGamesPushSubscriptionEnabled,
                        isVideoFeedbackEnabled = isVideoFeedbackEnabled,
                    )
                )
        )
        // These two steps run only after AmaliaSdk.install has returned. If install throws,
        // neither lifecycle registration nor the analytics hook runs.
        AmaliaLifecycle.register(context)
        // Subclass hook, called last, with the same context that was given to install.
        analyticsSetup(context)
    }

    /**
     * Receives every setup() argument except the auth, push and login-state providers. Its result
     * is appended last to the module list. The default returns no modules, so the three feature
     * flags passed through here have no effect unless a subclass overrides this method.
     */
    open fun provideAmaliaDestinationModules(
      context: Context,
      brand: String,
      userIdProvider: () -> String?,
      gameDeeplinkProvider: GameDeeplinkProvider,
      isGamesDestinationFeedbackEnabled: Boolean,
      isGamesPushSubscriptionEnabled: Boolean,
      isVideoFeedbackEnabled: Boolean,
    ): List<AmaliaModule> {
        return emptyList()
    }

    /**
     * The default does nothing. An override runs after the SDK is installed and the lifecycle is
     * registered, so it can rely on both steps having completed.
     */
    open fun analyticsSetup(context: Context) {
    }

    /**
     * Holds only the private transformer factory, which setup() uses when it builds the video UI
     * module.
     */
    public companion object {
        // Shows a dedicated message when a Fox Sports video cannot be found; other errors keep the default text.
        private fun createTransformer(context: Context) = object : MCDPGVideoUiErrorMessageTransformer {
            // Called with the exception and the media source that raised it. A non-null return
            // supplies replacement error text, and null leaves the message choice to the caller.
            override fun transform(
              exception: MCDPGVideoUiException,
              source: VideoAmaliaMediaSource,
            ): String? {
                // All three checks must hold at once: the source is a MyChannelsMediaSource, its
                // embed type is FoxSportsVideo, and the exception is VideoNotFoundException. A
                // VideoNotFoundException from a MyChannels source with a different embed type, or
                // any other exception from a Fox Sports embed, falls through to the null branch.
                return if (source is MyChannelsMediaSource && source.embedType == MyChannelsMediaSource.EmbedType.FoxSportsVideo && exception is MCDPGVideoUiException.VideoNotFoundException) {
                    // The string is looked up each time transform runs, using the context that
                    // setup() passed in when it built the transformer.
                    context.getString(R.string.video_ui_error_foxsports_not_found)
                } else {
                    null
                }
            }
        }
    }
}
