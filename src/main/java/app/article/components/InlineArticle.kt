/*
 * Renders an inline article teaser as a Compose column and routes every "open" action to one
 * callback. InlineArticle stacks an optional numbered circle, the header components, a clickable
 * body of author line and body components, and a read-full-article button. Each tap target calls
 * the same openDialog lambda, which forwards the article's id, number, the caller's id and title,
 * the date and the author name to openArticleDialog. ReadFullArticleButton draws its button over a
 * TwoToneBox, and formatDate turns the article's ISO date-time string into the text of the author
 * line.
 */
package app.article.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import article.components.renderComponent
import com.kubus.module.network.model.InlineArticleComponent
import com.kubus.module.network.model.InsetComponent
import com.kubus.module.network.model.PictureComponent
import com.kubus.module.network.model.SubHeader
import com.pritefen.extension.extendedBackground
import app.ui.fonts.numberFont
import localization.languageTag
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun InlineArticle(
    data: InlineArticleComponent,
    id: Int?,
    title: String?,
    onLinkClicked: (String) -> Unit,
    navigateToImageGallery: (String) -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    openArticleDialog: (String, Int?, Int?, String?, String?, String?) -> Unit
) {
        // The lambda is rebuilt on each recomposition from the current data. A null articleId
        // becomes an empty string, so openArticleDialog always gets a non-null id. The author name
        // stays null when there is no author.
        val openDialog = {
            val articleId = data.articleId ?: ""
            val author = data.author

            openArticleDialog(
                articleId,
                data.number,
                id,
                title,
                data.date,
                author?.name
            )
        }

    // spacedBy(32.dp) puts 32dp between every direct child of this column, and that includes each
    // header component emitted by the loop below. The gap adds to any Spacer placed between those
    // children.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.inline_article_background)),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Article number in a circle, with a vertical line above it
        if (data.number != null) {
            // One color serves both the connecting line and the circle fill, so the two always
            // match.
            val lineColor = colorResource(id = R.color.inline_article_number)
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.height(32.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = lineColor
                    )
                }
                // The clip comes before size and background, so the 72dp square is filled only
                // inside the circle.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(72.dp)
                        .background(lineColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = data.number.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = Color.White,
                            lineHeight = 42.sp,
                            fontSize = 40.sp,
                            fontFamily = FontFamily(numberFont),
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        } else {
            // Without a number this 10dp spacer stands in for the circle block. The column's 32dp
            // spacing still follows it.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // Render header components
        data.header?.components?.forEach { component ->
            if (component is InsetComponent) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(colorResource(id = R.color.inline_article_inset_background))
                        .padding(16.dp)
                ) {
                }
                // Each inset component, de-duplicated by id, gets its own box on the inset background
                component.components.distinctBy { it.id } .forEach { component ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .background(colorResource(id = R.color.inline_article_inset_background))
                            .padding(horizontal = 16.dp)
                    ) {
                        // distinctBy keeps the first component for each id and drops later
                        // duplicates. The last argument is true for every component except a
                        // SubHeader.
                        renderComponent(component, onLinkClicked, navigateToImageGallery, entertainmentEmbedViewPool, component !is SubHeader)
                    }
                }
                // This spacer sits after the whole inset group. It adds to the column's 32dp
                // spacing on each side.
                Spacer(modifier = Modifier.height(32.dp))
            } else {
                // Non-inset header components are emitted directly into the outer column, so each
                // one gets the 32dp spacing.
                renderComponent(component, onLinkClicked, navigateToImageGallery, entertainmentEmbedViewPool, component !is SubHeader)
            }
        }

        // This inner column has no spacing, so the body box, the button and the bottom spacer
        // stack with no gaps between them.
        Column {
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.inline_article_body_background))
                    .extendedBackground(colorResource(id = R.color.inline_article_body_background))
            ) {
                // Clickable part that opens the article dialog
                Column(
                    modifier = Modifier
                        .clickable { openDialog() }
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The icon is tinted with the outer background color, not the body color
                        // it sits on.
                        Image(
                            painter = painterResource(id = R.drawable.inline_article_icon),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.inline_article_background))
                        )
                    }

                    // Render author info
                    data.author?.let { author ->
                        val authorText = buildAnnotatedString {
                            // The line reads as the "by" string followed by the bold author name.
                            // The date part is added only when a date exists.
                            append(stringResource(id = R.string.inline_article_by))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(author.name)
                            }
                            // The date appears only inside this author block, so an article with a
                            // date but no author shows no date.
                            data.date?.let {
                                append(stringResource(id = R.string.inline_article_on))
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    // formatDate throws when the string is not an ISO date-time,
                                    // and that exception surfaces while this text is being
                                    // composed.
                                    append(formatDate(it))
                                }
                            }
                        }

                        Text(
                            text = authorText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp, vertical = 16.dp),
                            color = colorResource(id = R.color.inline_article_author_text),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )
                    }

                    // Render body components
                    data.body?.components?.forEach { component ->
                        if (component is PictureComponent) {
                            // A PictureComponent with a null picture draws nothing. The 10dp
                            // spacer below is still added for it.
                            val picture = component.picture
                            if (picture != null) {
                                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                                    // The picture gets openDialog as its final argument, the same
                                    // action the surrounding clickable column and the button use.
                                    articlePicture(picture.url, picture.caption, picture.credit, ArticleTheme.Regular, openDialog)
                                }
                            }
                        } else {
                            val context = LocalContext.current
                            // Of the lambda arguments, only the one that calls openDialog does
                            // anything. The others are empty lambdas, so those callbacks are
                            // no-ops here. The article source comes from data.source.
                            GenericArticleComponent(
                                component,
                                null,
                                "",
                                data.source,
                                false,
                                {},
                                { openDialog() },
                                context,
                                {},
                                {},
                                entertainmentEmbedViewPool,
                                ArticleTheme.Regular,
                                true
                            )
                        }

                        // A 10dp gap follows every body component except a SubHeader, which keeps
                        // a subheader close to the content after it.
                        if (component !is SubHeader) {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }

            // Read full article button
            ReadFullArticleButton(onButtonClicked = openDialog)

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

@Composable
fun ReadFullArticleButton(onButtonClicked: () -> Unit) {
    // The top half matches the body background and the bottom half matches the outer background.
    // The button therefore appears to straddle the edge where the body ends.
    TwoToneBox(
        modifier = Modifier.fillMaxWidth(),
        topColor = colorResource(id = R.color.inline_article_body_background),
        bottomColor = colorResource(id = R.color.inline_article_background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Elevation is zero both at rest and when pressed, so the button stays flat. The
            // disabled background equals the enabled one, so a disabled state would look the same.
            Button(
                onClick = onButtonClicked,
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(1.dp, colorResource(id = R.color.inline_article_button_border)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.inline_article_button_background),
                    disabledBackgroundColor = colorResource(id = R.color.inline_article_button_background)
                )
            ) {
                Text(
                    text = stringResource(R.string.read_full_article)
                )
            }
        }
    }
}

/**
 * Draws two stacked color bands behind its content. The top band fills the upper half and the
 * bottom band fills the rest. The content is laid out as a normal Box child and drawn after both
 * bands, so it sits on top of them.
 */
@Composable
fun TwoToneBox(
    modifier: Modifier = Modifier,
    topColor: Color = Color.Blue,
    bottomColor: Color = Color.Gray,
    content: @Composable () -> Unit
) {
    // Upper half is filled with topColor, lower half with bottomColor, content is drawn on top
    Box(modifier = modifier
        .then(
            Modifier.drawWithContent {
                // half is in pixels of the measured draw area. For a height of 49px, half is 24.5,
                // so the top band covers 0 to 24.5 and the bottom band starts at 24.5.
                val half = size.height / 2
                drawRect(color = topColor, size = size.copy(height = half))
                // The bottom height is computed as size.height - half rather than reusing half.
                // That way the two bands always add up to the full height.
                drawRect(
                    color = bottomColor,
                    topLeft = Offset(0f, half),
                    size = size.copy(height = size.height - half)
                )
                // drawContent is called after both drawRect calls, so the child is painted over
                // the bands and not hidden beneath them.
                drawContent()
            }
        )
    ) {
        content()
    }
}

/**
 * Parses with ISO_DATE_TIME into a LocalDateTime, which accepts an optional offset or zone but
 * drops it, so no time-zone conversion is done. Input that does not match throws
 * DateTimeParseException. The output is the day without a leading zero, the full month name and
 * the four-digit year. Month names follow the Locale built from the tag that languageTag returns
 * for the given key.
 */
fun formatDate(date: String): String {
    val dateTime = LocalDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
    return dateTime.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag(languageTag("bndestem"))))
}
