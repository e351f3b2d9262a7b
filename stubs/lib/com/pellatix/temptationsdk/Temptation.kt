// Stand-in for the paywall ("temptation") SDK's core, which is not to be had, nor its billing
// service. It answers every user as unpaid: an article whose metadata marks it as premium
// ("premium": "true") gets a paywall with one button per action on offer (the template that the
// service would send), and a tap hands that action to the app's ActionDelegate. It never unlocks
// anything.
package com.pellatix.temptationsdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pellatix.temptationsdk.base.SingletonHolder
import com.pellatix.temptationsdk.base.ensureAllParamsExistAndIfNotCallError
import com.pellatix.temptationsdk.base.ensureAllParamsExistAndIfNotThrowConfigException
import com.pellatix.temptationsdk.base.log.DebugLogDog
import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.ProdLogDog
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class Temptation private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("temptation", Context.MODE_PRIVATE)
    private val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    private var bundle: TemptationInitBundle? = null
    private val paywalls = mutableListOf<WeakReference<View>>()

    /** Where the SDK reports to the app. */
    internal val scopeUI: CoroutineScope = MainScope()

    /**
     * Starts the SDK; throws a ConfigException when [bundle] lacks an essential parameter. A
     * debuggable app gets every level of the SDK's log, another only its errors.
     */
    fun init(bundle: TemptationInitBundle) {
        ensureAllParamsExistAndIfNotThrowConfigException("Temptation can't start", bundle)
        this.bundle = bundle
        val logger = if (debuggable) DebugLogDog else ProdLogDog
        LogDog.logger = logger
        LogDog.shouldLogToConsole = true
        LogDog.shouldLogToDelegate = bundle.logDelegate != null
        bundle.logDelegate?.let(logger::bindLogDelegate) ?: logger.unbindLogDelegate()
        logger.breadCrumb("Started for ${bundle.brand}")
    }

    /** This installation's id with the paywall service, made on first use; null before the SDK starts. */
    fun getTemptationTrackingId(): String? = bundle?.let {
        preferences.getString(KEY_TRACKING_ID, null)
            ?: UUID.randomUUID().toString().also { id -> preferences.edit().putString(KEY_TRACKING_ID, id).apply() }
    }

    /**
     * Hands [delegate] the paywall for the article with [articleMetadata]: for a premium article a
     * view with a button per action on offer, else null. Before the SDK starts, the delegate gets
     * a configuration error instead.
     */
    fun resolve(context: Context, articleMetadata: Map<String, String>, delegate: ResolveDelegate) {
        val bundle = bundle ?: TemptationInitBundle()
        if (ensureAllParamsExistAndIfNotCallError(delegate, "No paywall", bundle)) {
            delegate.resolved(if (articleMetadata["premium"] == "true") paywall(context, bundle.actionDelegate!!) else null)
        }
    }

    /** Closes the paywalls that show. */
    fun dismiss() {
        paywalls.forEach { it.get()?.visibility = View.GONE }
        paywalls.clear()
    }

    private fun paywall(context: Context, actionDelegate: ActionDelegate): View {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            setBackgroundColor(if (night) 0xFF4E342E.toInt() else 0xFFFFE0B2.toInt())
            addView(TextView(context).apply {
                text = "Dit is een premium artikel. Lees verder met een abonnement."
                setTextColor(if (night) Color.WHITE else Color.BLACK)
            })
            OFFERS.forEach { (label, action) ->
                addView(Button(context).apply {
                    text = label
                    setOnClickListener {
                        LogDog.logger?.breadCrumb("${action.type} on $TEMPLATE_ID")
                        actionDelegate.onAction(action, TEMPLATE_ID)
                    }
                })
            }
            paywalls += WeakReference(this)
        }
    }

    companion object {
        private const val TEMPLATE_ID = "premium-article"
        private const val KEY_TRACKING_ID = "tracking_id"
        private const val SHOP = "https://abonnement.pritefen.example"

        private val OFFERS = listOf(
            "Word abonnee" to Action(ActionType.startSubscription, "$SHOP/premium"),
            "Ik heb al een abonnement" to Action(ActionType.linkSubscription),
            "Inloggen" to Action(ActionType.login),
            "Account maken" to Action(ActionType.register),
            "Uitloggen" to Action(ActionType.logout),
            "Waarom Premium?" to Action(ActionType.openURL, "$SHOP/voordelen", mapOf("external" to "true")),
            "Veelgestelde vragen" to Action(ActionType.openURL, "$SHOP/vragen"),
            "Lees gratis: de brand" to Action(ActionType.navigate, "https://www.pritefen.example/nieuws/binnenland/brand~a101"),
            "Voorwaarden" to Action(ActionType.inAppTermsOfUse),
            "Privacy" to Action(ActionType.inAppPrivacy),
            "Niet nu" to Action(ActionType.dismiss),
        )

        private val holder = SingletonHolder(::Temptation)

        /** The SDK, one for the app. */
        fun getInstance(context: Context): Temptation = holder.getInstance(context)
    }
}
