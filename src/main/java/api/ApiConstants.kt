package api

/** The server API settings, config.ApiConfig. */
typealias ApiConstants = config.ApiConfig
