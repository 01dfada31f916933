package app.data.remote.source.repository.impl

import app.repository.datasource.DataSource

/** Repository of HsAiViewModel; that view model calls none of its members yet. */
class HsRepository(private val dataSource: DataSource)
