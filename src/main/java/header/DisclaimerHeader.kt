package header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritefen.R

/** The two kinds of sticky header above an article, each in its own colour. */
enum class DisclaimerHeaderStyle(val background: Int) {
    Uam(R.color.uam_header_background),
    Advertorial(R.color.advertorial_header_background),
}

/**
 * A header that stays on top of the article and tells where it comes from: the [title] with the
 * source's [icon] and an optional [label], the [text] and a [description].
 */
@Composable
fun DisclaimerHeader(style: DisclaimerHeaderStyle, title: String, text: String, label: String?, description: String, icon: Int?) {
    Column(Modifier.fillMaxWidth().background(colorResource(style.background)).padding(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            icon?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp)) }
            Text(title, fontWeight = FontWeight.Bold)
            label?.let { Text(it, fontSize = 12.sp) }
        }
        if (text.isNotEmpty()) Text(text)
        Text(description, fontSize = 12.sp)
    }
}
