package com.cytaria.colorful.camera

import android.app.Application
import android.content.Context
import app.data.remote.source.repository.impl.FeedbackRepository
import app.repository.datasource.DataSource
import com.cytaria.colorful.camera.model.FeedbackViewModel
import com.cytaria.colorful.camera.model.MainViewModel
import com.cytaria.colorful.camera.model.SplashViewModel
import com.talrevo.base.yuts.YMmkvUtils
import data.source.remote.api.update.repository.UpdateRepository
import data.source.remote.api.update.repository.WmSplashRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        YMmkvUtils.init(this)
        // A new Application replaces an earlier one in the same process (tests), so Koin restarts.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }

    companion object {
        lateinit var context: Context
    }
}

val appModule = module {
    single { DataSource() }
    single { FeedbackRepository(get()) }
    single { UpdateRepository(get()) }
    single { WmSplashRepository(get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
