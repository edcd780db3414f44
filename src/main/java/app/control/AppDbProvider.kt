/*
 * Hands out DAOs from one shared Room database stored as parent.db, creating it lazily on the
 * first request made through any getter. Every getter repeats the same double-checked
 * initialization of AppDb.instance, so whichever getter runs first builds the database and all
 * later calls reuse that instance. The two OssDataStore getters wrap the oss data DAO in a new
 * OssDataStore on every call. The properties and one-line functions at the end only forward to
 * these getters, so every access path shares the same instance and initialization.
 * AppContextProvider must already return a context before the first call.
 */
package app.control

import androidx.room.Room
import app.context.legacy.AppContextProvider
import app.data.DeviceUseDao
import app.data.Holder
import app.data.LocationGeoDao
import app.data.MultiRoleHolder
import app.data.PayDataDao
import dao.NotificationInfoDao
import dao.OssDataStore
import app.data.UserConfigDao
import com.briteto.parent.login.manager.AppDb

object AppDbProvider {

    fun getCacheDao(): UserConfigDao {

        // This unlocked check lets calls made after initialization return without taking the lock.
        if (AppDb.instance == null) {
            // Every getter locks the same AppDb class object, so builds started from different
            // getters are serialized against each other.
            synchronized(AppDb::class.java) {
                // Second check inside the lock: if two threads both saw null, the one that enters
                // second finds the instance already set and does not build a second database.
                if (AppDb.instance == null) {
                    // allowMainThreadQueries stops Room from throwing when these DAOs are queried
                    // on the main thread; fallbackToDestructiveMigration makes Room drop and
                    // recreate the tables, losing stored rows, when no registered migration such
                    // as AppDb.migration covers a version change.
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        // The non-null assertion relies on the block above; if build() threw, the exception has
        // already left this method and instance is still null, so the next call tries to build
        // again.
        return AppDb.instance!!.getUserConfigDao()
    }

    /**
     * Same lazy initialization as getCacheDao; only the returned DAO differs.
     */
    fun getTokenDao(): PayDataDao {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getPayDataDao()
    }

    /**
     * Returns the database's package icon DAO, typed as Holder.
     */
    fun getEventDao(): Holder {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getPackageIconDao()
    }

    /**
     * Same result as getOssDataDao: both build a fresh OssDataStore around the same oss data DAO.
     */
    fun getMigrationDao(): OssDataStore {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }
        // A new wrapper is created per call, so two calls give two distinct OssDataStore objects
        // over one DAO.
        return OssDataStore(AppDb.instance!!.getOssDataDao())
    }

    fun getChildDao(): LocationGeoDao {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getLocationGeoDao()
    }

    fun getAccountDao(): NotificationInfoDao {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    // AppDb.instance builds the database itself on first use, always with
                    // AppDb.migration, so this block is only a fallback.
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getNotificationInfoDao()
    }


    fun getSettingsDao(): DeviceUseDao {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getDeviceUseDao()
    }

    fun getOssDataDao(): OssDataStore {
        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return OssDataStore(AppDb.instance!!.getOssDataDao())
    }

    /**
     * Returns the same UserConfigDao as getCacheDao, from the same database instance.
     */
    fun getDeviceStateDao(): UserConfigDao {
        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(AppDb.migration)
                        .build()
                }
            }
        }

        return AppDb.instance!!.getUserConfigDao()
    }

    // The same DAOs under the names the callers use.
    val cacheDao: UserConfigDao
        @JvmName("cacheDaoValue") get() = getCacheDao()

    fun cacheDao(): UserConfigDao = getCacheDao()

    fun cache(): UserConfigDao = getCacheDao()

    fun dao(): UserConfigDao = getCacheDao()

    fun getDao(): UserConfigDao = getCacheDao()

    fun userConfigDao(): UserConfigDao = getCacheDao()

    fun getStore(): UserConfigDao = getCacheDao()

    val migrationDao: OssDataStore
        /**
         * For the same reason, each property below renames its getter to avoid clashing with the
         * matching getX() function.
         */
        @JvmName("migrationDaoValue") get() = getMigrationDao()

    val ossDataDao: OssDataStore
        @JvmName("ossDataDaoValue") get() = getOssDataDao()

    fun ossDataDao(): OssDataStore = getOssDataDao()

    /**
     * Like ossDataDao(), this returns a new OssDataStore on each call.
     */
    fun uploadDao(): OssDataStore = getOssDataDao()

    val accountDao: NotificationInfoDao
        @JvmName("accountDaoValue") get() = getAccountDao()

    val childDao: LocationGeoDao
        @JvmName("childDaoValue") get() = getChildDao()

    val settingsDao: DeviceUseDao
        @JvmName("settingsDaoValue") get() = getSettingsDao()

    val tokenDao: PayDataDao
        @JvmName("tokenDaoValue") get() = getTokenDao()
}
