/*
 * Splash-screen view model built on BaseViewModel, taking a splash repository at construction.
 */
package com.cytaria.colorful.camera.model

import com.cytaria.colorful.camera.model.base.BaseViewModel
import data.source.remote.api.update.repository.WmSplashRepository

class SplashViewModel(wmSplashRepository: WmSplashRepository) : BaseViewModel()
