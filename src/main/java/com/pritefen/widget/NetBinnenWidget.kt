/*
 * Builds the home screen widget's view on each update and makes a tap on its title open
 * MainActivity.
 */
package com.pritefen.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.pritefen.MainActivity
import com.pritefen.R

/**
 * The "Net binnen" (just in) home screen widget; a tap opens the app.
 */
class NetBinnenWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        // Request code 0 with an immutable intent; all widgets in this update share this one
        // PendingIntent.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE,
        )
        val views = RemoteViews(context.packageName, R.layout.widget_net_binnen).apply {
            setOnClickPendingIntent(R.id.widget_title, open)
        }
        // One RemoteViews goes to all the given ids at once, so each placed widget looks the same.
        manager.updateAppWidget(appWidgetIds, views)
    }
}
