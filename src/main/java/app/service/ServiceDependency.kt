package app.service

/** What a service is built on. */
interface ServiceDependency
