package com.pritefen.reportnews

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen to send news to the newsroom. Its form is not part of this app yet.
 */
class ReportNewsActivity : AppCompatActivity() {

    object ReportNewsLauncher {
        /** Works from any context, the application's too: the screen opens in a new task. */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ReportNewsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
