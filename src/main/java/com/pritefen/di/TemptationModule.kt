package com.pritefen.di

import android.content.Context
import com.pellatix.temptationsdk.Temptation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Hands the screens that inject it the paywall SDK's one instance, which MainActivity starts.
 */
@Module
@InstallIn(SingletonComponent::class)
object TemptationModule {

    @Provides
    fun temptation(@ApplicationContext context: Context): Temptation = Temptation.getInstance(context)
}
