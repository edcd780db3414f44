/*
 * Implements the Room database behind AppDb. It builds the SQLite open helper from a
 * RoomOpenHelper around AppDbOpenHelperDelegate, registers nine tables with the invalidation
 * tracker, and hands out each DAO through a getter that creates it on first use. The nine DAO
 * fields are shared across threads: each getter reads its field without a lock and only locks the
 * database instance when the field is still null. clearAllTables empties every registered table in
 * one transaction, then checkpoints the write-ahead log and vacuums. The delegate reaches Room's
 * callback list, connection field and tracker setup only through the public helpers at the end and
 * the companion's static wrappers.
 */
package com.briteto.parent.login.manager

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AppUseHistoryDao
import dao.AppUseOpenInfoDao
import app.data.CleanupStatement
import app.data.DeviceUseDao
import app.data.LocationGeoDao
import app.data.LocationGeoInsertAdapter
import dao.NotificationInfoDao
import app.data.MultiRoleHolder as OssDataDao
import app.data.Holder as PackageIconDao
import app.data.PayDataDao
import app.data.UserConfigDao
import app.control.AppDbOpenHelperDelegate

class AppDb_Impl : AppDb() {
    /**
     * Each DAO field is volatile so the unlocked null check in its getter sees a DAO that another
     * thread assigned inside the synchronized block.
     */
    @Volatile
    @JvmField
    var userConfigDao: UserConfigDao? = null

    @Volatile
    @JvmField
    var ossDataDao: OssDataDao? = null

    @Volatile
    @JvmField
    var packageIconDao: PackageIconDao? = null

    @Volatile
    @JvmField
    var notificationInfoDao: NotificationInfoDao? = null

    @Volatile
    @JvmField
    var locationGeoDao: LocationGeoDao? = null

    @Volatile
    @JvmField
    var deviceUseDao: DeviceUseDao? = null

    @Volatile
    @JvmField
    var appUseOpenInfoDao: AppUseOpenInfoDao? = null

    @Volatile
    @JvmField
    var payDataDao: PayDataDao? = null

    @Volatile
    @JvmField
    var appUseHistoryDao: AppUseHistoryDao? = null

    /**
     * Runs only off the main thread, because assertNotMainThread throws there unless the builder
     * allowed main-thread queries.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // The transaction is opened through RoomDatabase rather than on _db so Room's own
            // bookkeeping runs. If any DELETE throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back all nine deletes together.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `userconfig`")
            _db.execSQL("DELETE FROM `ossdata`")
            _db.execSQL("DELETE FROM `packageicon`")
            _db.execSQL("DELETE FROM `notificationInfo`")
            _db.execSQL("DELETE FROM `locationgeo`")
            _db.execSQL("DELETE FROM `deviceuse`")
            _db.execSQL("DELETE FROM `appuseopeninfo`")
            _db.execSQL("DELETE FROM `paydata`")
            _db.execSQL("DELETE FROM `appUseHistoryTable`")
            super.setTransactionSuccessful()
        } finally {
            // The finally block runs on success and on failure alike, so the checkpoint and the
            // VACUUM check happen even after a rollback.
            super.endTransaction()
            // The cursor is closed at once because only the side effect matters: a FULL checkpoint
            // copies the write-ahead log into the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction above only closed the nested level, inTransaction stays
            // true and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // These names must match the tables cleared above, since observers can only watch tables
        // listed here. No shadow tables or views are registered, so both maps stay empty.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "userconfig", "ossdata", "packageicon", "notificationInfo", "locationgeo", "deviceuse", "appuseopeninfo", "paydata", "appUseHistoryTable")
    }

    /**
     * RoomOpenHelper wraps the delegate as the open callback. The two strings are passed to it
     * unchanged. The factory taken from config decides which concrete helper is built.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, AppDbOpenHelperDelegate(this), "d499f42f11ea7970a6f634162a26926b", "a74cbc8942d331cc5d0f12d77215b0d4")
        val openHelperConfig = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            _openCallback
        )
        return config.sqliteOpenHelperFactory.create(openHelperConfig)
    }

    /**
     * No automatic migrations exist, so the supplied spec map is ignored and the list is empty.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return listOf<Migration>()
    }

    /**
     * An empty set means the builder needs no AutoMigrationSpec instances.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    /**
     * Every DAO maps to an empty list, so none of them needs a type converter added through the
     * builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[UserConfigDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[OssDataDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[PackageIconDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[NotificationInfoDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[LocationGeoDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[DeviceUseDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[AppUseOpenInfoDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[PayDataDao::class.java] = emptyList<Class<*>>()
        _typeConvertersMap[AppUseHistoryDao::class.java] = emptyList<Class<*>>()
        return _typeConvertersMap
    }

    /**
     * Double-checked creation, shared by every getter below. Suppose threads A and B both see
     * null: A takes the lock and builds the DAO, then B takes the lock, re-checks, finds A's
     * instance and returns it. Only one DAO is ever assigned.
     */
    public override fun getAppUseHistoryDao(): AppUseHistoryDao {
        if (appUseHistoryDao != null) {
            return appUseHistoryDao!!
        } else {
            synchronized(this) {
                if (appUseHistoryDao == null) {
                    appUseHistoryDao = AppUseHistoryDao(this)
                }
                return appUseHistoryDao!!
            }
        }
    }

    public override fun getUserConfigDao(): UserConfigDao {
        if (userConfigDao != null) {
            return userConfigDao!!
        } else {
            synchronized(this) {
                if (userConfigDao == null) {
                    userConfigDao = UserConfigDao(this)
                }
                return userConfigDao!!
            }
        }
    }

    public override fun getOssDataDao(): OssDataDao {
        if (ossDataDao != null) {
            return ossDataDao!!
        } else {
            synchronized(this) {
                if (ossDataDao == null) {
                    ossDataDao = OssDataDao(this)
                }
                return ossDataDao!!
            }
        }
    }

    public override fun getPackageIconDao(): PackageIconDao {
        if (packageIconDao != null) {
            return packageIconDao!!
        } else {
            synchronized(this) {
                if (packageIconDao == null) {
                    packageIconDao = PackageIconDao(this)
                }
                return packageIconDao!!
            }
        }
    }

    /**
     * Unlike most getters, this one builds its DAO with a no-argument constructor and sets the
     * collaborators afterwards.
     */
    public override fun getNotificationInfoDao(): NotificationInfoDao {
        if (notificationInfoDao != null) {
            return notificationInfoDao!!
        } else {
            synchronized(this) {
                if (notificationInfoDao == null) {
                    // The instance is assigned to the field only after apply has filled all four
                    // properties, so a reader on the unlocked path never sees a partly set DAO.
                    notificationInfoDao = NotificationInfoDao().apply {
                        store = CleanupStatement(this@AppDb_Impl, 7)
                        body = CleanupStatement(this@AppDb_Impl, 8)
                        holder = this@AppDb_Impl
                        value = LocationGeoInsertAdapter(this@AppDb_Impl, 4)
                    }
                }
                return notificationInfoDao!!
            }
        }
    }

    public override fun getLocationGeoDao(): LocationGeoDao {
        if (locationGeoDao != null) {
            return locationGeoDao!!
        } else {
            synchronized(this) {
                if (locationGeoDao == null) {
                    locationGeoDao = LocationGeoDao(this)
                }
                return locationGeoDao!!
            }
        }
    }

    /**
     * Built the same way as the notification DAO: no-argument constructor, then four properties
     * set in apply before the field is published.
     */
    public override fun getDeviceUseDao(): DeviceUseDao {
        if (deviceUseDao != null) {
            return deviceUseDao!!
        } else {
            synchronized(this) {
                if (deviceUseDao == null) {
                    deviceUseDao = DeviceUseDao().apply {
                        statement = CleanupStatement(this@AppDb_Impl, 3)
                        body = CleanupStatement(this@AppDb_Impl, 4)
                        database = this@AppDb_Impl
                        methodName = LocationGeoInsertAdapter(this@AppDb_Impl, 2)
                    }
                }
                return deviceUseDao!!
            }
        }
    }

    public override fun getAppUseOpenInfoDao(): AppUseOpenInfoDao {
        if (appUseOpenInfoDao != null) {
            return appUseOpenInfoDao!!
        } else {
            synchronized(this) {
                if (appUseOpenInfoDao == null) {
                    appUseOpenInfoDao = AppUseOpenInfoDao(this)
                }
                return appUseOpenInfoDao!!
            }
        }
    }

    public override fun getPayDataDao(): PayDataDao {
        if (payDataDao != null) {
            return payDataDao!!
        } else {
            synchronized(this) {
                if (payDataDao == null) {
                    payDataDao = PayDataDao(this)
                }
                return payDataDao!!
            }
        }
    }

    /** The registered callbacks, read by AppDbOpenHelperDelegate. */
    fun registeredCallbacks(): List<RoomDatabase.Callback>? = mCallbacks

    /** Stores the open connection, as Room's generated onOpen does. */
    fun attachDatabase(db: SupportSQLiteDatabase) {
        // mDatabase is RoomDatabase's connection field. The delegate calls this on open so later
        // Room calls run on that connection.
        mDatabase = db
    }

    /** Starts invalidation tracking on the opened connection (public for AppDbOpenHelperDelegate.onOpen). */
    public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) = super.internalInitInvalidationTracker(db)

    /**
     * Every wrapper returns the same callback list from registeredCallbacks. The Check variants
     * pass a null list through, while the Size and Loop variants replace null with an empty list
     * so callers can take its size or iterate without a null check. setDatabase only forwards to
     * attachDatabase.
     */
    companion object {
        @JvmStatic
        fun getDropCheckCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback>? = db.registeredCallbacks()

        @JvmStatic
        fun getDropSizeCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun getDropLoopCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun getCreateCheckCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback>? = db.registeredCallbacks()

        @JvmStatic
        fun getCreateSizeCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun getCreateLoopCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun getOpenCheckCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback>? = db.registeredCallbacks()

        @JvmStatic
        fun getOpenSizeCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun getOpenLoopCallbacks(db: AppDb_Impl): List<RoomDatabase.Callback> = db.registeredCallbacks() ?: emptyList()

        @JvmStatic
        fun setDatabase(db: AppDb_Impl, database: SupportSQLiteDatabase) = db.attachDatabase(database)
    }
}
