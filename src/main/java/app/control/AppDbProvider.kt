package app.control

import androidx.room.Room
import app.context.legacy.AppContextProvider
import app.data.DeviceStateDao
import app.data.DeviceUseDao
import app.data.Holder
import app.data.LocationGeoDao
import app.data.MultiRoleHolder
import app.data.PayDataDao
import app.data.TaggedHolder
import app.data.TrackDaoHolder
import app.data.UserConfigDao
import com.briteto.parent.login.manager.AppDb

/**
 * Every getter builds the same AppDb singleton for "parent.db" and then returns one of its DAOs.
 * Whichever getter runs first decides the builder options for the whole process.
 */
object AppDbProvider {

    fun getCacheDao(): UserConfigDao {

        // The check without the lock skips locking once the database exists. The check inside the
        // lock stops two threads from both building it.
        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    // If no migration covers a version change, fallbackToDestructiveMigration
                    // drops and recreates the tables, and stored rows are lost.
                    // allowMainThreadQueries turns off Room's main-thread query check.
                    AppDb.instance = Room.databaseBuilder(
                        AppContextProvider.getContext(),
                        AppDb::class.java,
                        "parent.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
        }

        // The !! depends on the block above having assigned AppDb.instance.
        return AppDb.instance!!.getAppUseHistoryDao()
    }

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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getPayDataDao()
    }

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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getAppUseOpenInfoDao()
    }

    fun getMigrationDao(): MultiRoleHolder {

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
                        .build()
                }
            }
        }
        return AppDb.instance!!.getDeviceUseDao()
    }

    fun getChildDao(): TrackDaoHolder {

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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getLocationGeoDao()
    }

    fun getAccountDao(): LocationGeoDao {

        if (AppDb.instance == null) {
            synchronized(AppDb::class.java) {
                if (AppDb.instance == null) {
                    // Only this getter registers AppDb.migration. It takes effect only when
                    // getAccountDao is the first getter called. Otherwise the instance already
                    // exists without it.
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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getPackageIconDao()
    }

    fun getOssDataDao(): TaggedHolder {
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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getUserConfigDao()
    }

    fun getDeviceStateDao(): DeviceStateDao {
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
                        .build()
                }
            }
        }

        return AppDb.instance!!.getOssDataDao()
    }
}
