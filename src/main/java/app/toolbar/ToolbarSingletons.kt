/*
 * Keeps each toolbar composable as one lambda held in an object, so callers pass the same instance
 * every time instead of building a new lambda per call. Most entries are ToolbarItem calls that
 * differ only in their arguments; two draw an icon or spacer text directly.
 */
package app.toolbar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.text.AppText
import app.ui.text.AppTextStyles

/**
 * Holds composable lambdas that the toolbar reuses, each kept as a single instance.
 */
object ToolbarSingletons {
  /**
   * Forward arrow icon, with the go string as its content description, tinted with the white color
   * resource.
   */
  val go: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_baseline_arrow_forward_24),
        stringResource(R.string.go),
        tint = colorResource(R.color.white),
    )
  }

  val goSpacer: @Composable () -> Unit = {
    AppText(style = AppTextStyles.Spacer, text = stringResource(R.string.spacer))
  }

  val drawerToggle: @Composable () -> Unit = {
    ToolbarItem(pencilIcon = null, treeIcon = null, checkMark = false, isToggle = true)
  }

  val tree: @Composable () -> Unit = {
    ToolbarItem(pencilIcon = null, treeIcon = "Sport", checkMark = false, isToggle = false)
  }

  val pencil: @Composable () -> Unit = {
    ToolbarItem(pencilIcon = "Rotterdam", treeIcon = null, checkMark = false, isToggle = false)
  }

  val check: @Composable () -> Unit = {
    ToolbarItem(pencilIcon = null, treeIcon = null, checkMark = true, isToggle = false)
  }

  /**
   * Same arguments as check, plus autoSave set to true.
   */
  val autoSave: @Composable () -> Unit = {
    ToolbarItem(
        pencilIcon = null,
        treeIcon = null,
        checkMark = true,
        isToggle = false,
        autoSave = true,
    )
  }

  val chevron: @Composable () -> Unit = {
    ToolbarItem(pencilIcon = null, treeIcon = null, checkMark = false, isToggle = false)
  }

  /**
   * Same as chevron, with primaryColor added.
   */
  val chevronPrimaryColor: @Composable () -> Unit = {
    ToolbarItem(
        pencilIcon = null,
        treeIcon = null,
        checkMark = false,
        isToggle = false,
        primaryColor = "#888888",
    )
  }
}
