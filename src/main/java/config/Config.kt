package config

/**
 * A push service connection setting; PushHelper keeps a main and a backup one.
 */
class Config
