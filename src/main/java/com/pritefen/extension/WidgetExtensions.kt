package com.pritefen.extension

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.pritefen.widget.NetBinnenWidget

object WidgetExtensions {
    /**
     * Asks the launcher to pin the "Net binnen" widget; launchers that can't pin widgets are left
     * alone.
     */
    fun addNetBinnenWidget(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(context, NetBinnenWidget::class.java), null, null)
        }
    }
}
