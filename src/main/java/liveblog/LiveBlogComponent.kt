package liveblog

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.kubus.module.network.model.LiveBlog
import com.kubus.module.network.model.Moment

/** A live blog: its moments, newest first as the back end sends them, each drawn by [moment]. */
@Composable
fun LiveBlogComponent(component: LiveBlog, moment: @Composable (Moment) -> Unit) {
    Column { component.moments.forEach { moment(it) } }
}
