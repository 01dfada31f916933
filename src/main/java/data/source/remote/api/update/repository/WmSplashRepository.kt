package data.source.remote.api.update.repository

import app.repository.datasource.DataSource

/** Repository of SplashViewModel; the splash screen calls none of its members yet. */
class WmSplashRepository(private val dataSource: DataSource)
