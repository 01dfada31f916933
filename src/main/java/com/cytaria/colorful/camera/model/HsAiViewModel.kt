/*
 * Empty BaseViewModel subclass whose hsRepository is a bare constructor parameter, kept in no
 * property.
 */
package com.cytaria.colorful.camera.model

import com.cytaria.colorful.camera.model.base.BaseViewModel
import app.data.remote.source.repository.impl.HsRepository

class HsAiViewModel(hsRepository: HsRepository) : BaseViewModel() {

}
