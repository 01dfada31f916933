/*
 * Subclasses JPush's JCommonService unchanged, adding no overrides of its own.
 */
package com.cytaria.colorful.camera.jpush

import cn.jpush.android.service.JCommonService

class JGService : JCommonService()
