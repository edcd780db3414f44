package com.briteto.parent.login.manager

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.context.legacy.AppContextProvider
import app.data.DeviceUseDao
import app.data.Holder
import app.data.LocationGeoDao
import app.data.MultiRoleHolder
import app.data.PayDataDao
import app.data.UserConfigDao
import dao.AppUseHistoryDao
import dao.AppUseOpenInfoDao
import dao.NotificationInfoDao
import dao.OssDataStore

/**
 * The app's local Room database "parent.db" (schema version 28, see AppDbOpenHelperDelegate).
 * AppDb_Impl holds the generated implementation, so no annotation processor is needed.
 *
 * Table -> DAO: userconfig -> UserConfigDao, ossdata -> MultiRoleHolder, packageicon -> Holder,
 * notificationInfo -> NotificationInfoDao, locationgeo -> LocationGeoDao, deviceuse ->
 * DeviceUseDao, appuseopeninfo -> AppUseOpenInfoDao, paydata -> PayDataDao, appUseHistoryTable ->
 * AppUseHistoryDao.
 */
abstract class AppDb : RoomDatabase() {

    abstract fun getUserConfigDao(): UserConfigDao

    abstract fun getOssDataDao(): MultiRoleHolder

    abstract fun getPackageIconDao(): Holder

    abstract fun getNotificationInfoDao(): NotificationInfoDao

    abstract fun getLocationGeoDao(): LocationGeoDao

    abstract fun getDeviceUseDao(): DeviceUseDao

    abstract fun getAppUseOpenInfoDao(): AppUseOpenInfoDao

    abstract fun getPayDataDao(): PayDataDao

    abstract fun getAppUseHistoryDao(): AppUseHistoryDao

    /** The per-user cached config (userconfig table). */
    val cacheDao: UserConfigDao
        @JvmName("cacheDaoValue") get() = getUserConfigDao()

    fun getCacheDao(): UserConfigDao = getUserConfigDao()

    /** The OSS object cache (ossdata table). */
    fun migrationDao(): OssDataStore = OssDataStore(getOssDataDao())

    fun ossDataDao(): OssDataStore = OssDataStore(getOssDataDao())

    /** The package icon cache (packageicon table). */
    fun eventDao(): Holder = getPackageIconDao()

    companion object {
        const val DB_NAME = "parent.db"

        @Volatile
        private var db: AppDb? = null

        /**
         * Version 27 files lack the app-use history table; adds it so the version-28 schema
         * validates without a destructive rebuild.
         */
        @JvmField
        val migration: Migration = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `appUseHistoryTable` (`TimePackageKey` TEXT NOT NULL, `CreateTime` TEXT NOT NULL, `DeviceId` TEXT NOT NULL, `UserId` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `PackageIcon` TEXT NOT NULL, `ClassName` TEXT NOT NULL, `PackageLabel` TEXT NOT NULL, `VersionName` TEXT NOT NULL, `VersionCode` INTEGER NOT NULL, `Start` TEXT NOT NULL, `StartTimeStamp` INTEGER NOT NULL, `End` TEXT NOT NULL, `EndTimeStamp` INTEGER NOT NULL, `Duration` INTEGER NOT NULL, `UseType` TEXT NOT NULL, PRIMARY KEY(`TimePackageKey`))")
            }
        }

        /**
         * The process-wide database, built on first use when nobody has assigned it yet.
         */
        @JvmStatic
        var instance: AppDb
            get() {
                db?.let { return it }
                synchronized(AppDb::class.java) {
                    db?.let { return it }
                    val context = AppContextProvider.getContext()
                    val built = Room.databaseBuilder(context.applicationContext, AppDb::class.java, DB_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(migration)
                        .build()
                    db = built
                    return built
                }
            }
            set(value) {
                db = value
            }

        @JvmStatic
        fun userConfigDao(): UserConfigDao = instance.getUserConfigDao()

        fun ossDataDao(): OssDataStore = OssDataStore(instance.getOssDataDao())

        @JvmStatic
        fun appIconDao(): Holder = instance.getPackageIconDao()

        @JvmStatic
        fun appDao(): Holder = instance.getPackageIconDao()
    }
}
