/*
 * Modifier helpers that apply a modifier only when a flag holds, handle clicks without a ripple,
 * and report when a node moves into or out of the window. The last two use composed, so each place
 * that uses them keeps its own remembered state.
 */
package nl.garnolin.mcdpg.amalia.common.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

/**
 * When condition is false the receiver is returned unchanged; otherwise the block builds on a
 * fresh Modifier and the result is appended with then.
 */
fun Modifier.conditional(
	condition: Boolean,
	modifier: Modifier.() -> Modifier
): Modifier =
	if (condition) then(Modifier.modifier()) else this

fun Modifier.noRippleClickable(
	enabled: Boolean = true,
	onClickLabel: String? = null,
	onClick: () -> Unit
): Modifier = composed {
	// The remembered interaction source and null indication keep the click handling and
	// accessibility label but draw no ripple.
	clickable(
		interactionSource = remember { MutableInteractionSource() },
		indication = null,
		enabled = enabled,
		onClickLabel = onClickLabel,
		onClick = onClick
	)
}

fun Modifier.onWindowVisibilityChange(
	onEnter: () -> Unit = {},
	onExit: () -> Unit = {}
): Modifier = composed {
	// Starts false, so a node first laid out inside the window fires onEnter once, while one laid
	// out outside fires nothing.
	var isVisible by remember { mutableStateOf(false) }
	// Runs again after every global layout change, such as a scroll, so the check repeats.
	this.onGloballyPositioned { layoutCoordinates ->
		val windowHeight = layoutCoordinates.findRootCoordinates().size.height.toFloat()
		val windowWidth = layoutCoordinates.findRootCoordinates().size.width.toFloat()
		val layoutBounds = layoutCoordinates.boundsInRoot()
		val positionInRoot = layoutCoordinates.positionInRoot()
		val visible = -layoutBounds.left <= positionInRoot.x &&
			positionInRoot.x <= windowWidth &&
			-layoutBounds.bottom <= positionInRoot.y &&
			positionInRoot.y <= windowHeight
		// Only notify on a change of visibility
		if (isVisible != visible) {
			when (visible) {
				true -> onEnter()
				false -> onExit()
			}
			isVisible = visible
		}
	}
}
