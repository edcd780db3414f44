package app.service

import app.network.NetworkHandler
import app.work.TaskHelper
import javax.inject.Provider

/** A service built from its helpers, its configuration, one resolved dependency and a provider resolved on use. */
class ServiceImpl(
    @JvmField val taskHelper: TaskHelper,
    @JvmField val handler: NetworkHandler,
    @JvmField val config: ServiceConfig,
    @JvmField val dependency: ServiceDependency,
    @JvmField val provider: Provider<*>,
)
