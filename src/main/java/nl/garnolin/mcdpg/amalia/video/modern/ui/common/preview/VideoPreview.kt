package nl.garnolin.mcdpg.amalia.video.modern.ui.common.preview

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaPreviewTheme

/**
 * Shows a video component in a preview, in the SDK's preview theme.
 */
@Composable
fun VideoPreview(content: @Composable () -> Unit) = AmaliaPreviewTheme(content = content)
