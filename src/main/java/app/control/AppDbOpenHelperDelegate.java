/*
 * Creates, drops, opens and checks the SQLite schema of a Room database with nine entity tables
 * plus Room's own master table. It is the delegate that RoomOpenHelper calls at each lifecycle
 * step. On a new file, createAllTables runs and then onCreate. On a version change, Room runs
 * onPreMigrate, the migrations, onValidateSchema and onPostMigrate; if it falls back to a
 * destructive rebuild, it runs dropAllTables and then createAllTables. onOpen runs on every open.
 * The SQL in createAllTables, the expected columns in onValidateSchema, the version passed to the
 * superclass and the stored identity hash describe one schema and must be changed together.
 */
package app.control;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.briteto.parent.login.manager.AppDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every lifecycle method is called by RoomOpenHelper, not by application code, and each one works
 * through the database object given to the constructor.
 */
public final class AppDbOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database whose connection handle, invalidation tracker and callback lists the lifecycle
     * methods set or read; it is assigned once, in the constructor.
     */
    public final AppDb_Impl appDb;

    public AppDbOpenHelperDelegate(AppDb_Impl appDb_Impl) {
        // 28 is the schema version given to RoomOpenHelper.Delegate; a file recorded at another
        // version goes through migration or destructive handling before onOpen runs.
        super(28);
        this.appDb = appDb_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        SupportSQLiteDatabase supportSQLiteDatabase2 = supportSQLiteDatabase;
        // IF NOT EXISTS keeps each statement from failing when the table already exists. Every
        // column is NOT NULL, and each key is a single column, which matches the primary-key
        // position 1 that onValidateSchema expects for that column.
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `userconfig` (`userId` TEXT NOT NULL, `deviceStateString` TEXT NOT NULL, `iosMDMDeviceStateString` TEXT NOT NULL, `locationInfoString` TEXT NOT NULL, `isHubOnLine` INTEGER NOT NULL, `controlModel` TEXT NOT NULL, `isSuspensionOfControl` INTEGER NOT NULL, `isScreenLock` INTEGER NOT NULL, `isTimeScreenLock` INTEGER NOT NULL, `isDurationScreenLock` INTEGER NOT NULL, `isSuspendTime` INTEGER NOT NULL, `keepAppName` TEXT NOT NULL, `isShowControlManagerInstall` INTEGER NOT NULL, `applicationTablesString` TEXT NOT NULL, `mApplyApplicationTablesString` TEXT NOT NULL, `mApplyWebsiteString` TEXT NOT NULL, `userAppTablesString` TEXT NOT NULL, `settingsString` TEXT NOT NULL, `strategiesString` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // dataCompressValue is the only BLOB column in the schema; its validation entry also
        // expects BLOB, so declaring it with any other type would fail the check.
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `ossdata` (`objectKey` TEXT NOT NULL, `dataCompressValue` BLOB NOT NULL, `dataVersion` INTEGER NOT NULL, PRIMARY KEY(`objectKey`))");
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `packageicon` (`PackageName` TEXT NOT NULL, `PackageIcon` TEXT NOT NULL, PRIMARY KEY(`PackageName`))");
        // Id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert gives
        // NULL for it; deviceuse and appuseopeninfo follow the same pattern, while the other six
        // tables are keyed on a TEXT column the caller supplies.
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `notificationInfo` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CreateTime` TEXT NOT NULL, `TimeStamp` INTEGER NOT NULL, `TimeDay` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `PackageIcon` TEXT NOT NULL, `PackageLabel` TEXT NOT NULL, `VersionName` TEXT NOT NULL, `VersionCode` INTEGER NOT NULL, `NoticeTitle` TEXT NOT NULL, `NoticeMessage` TEXT NOT NULL, `KeyStr` TEXT NOT NULL, `ChannelId` TEXT NOT NULL, `Clearable` INTEGER NOT NULL, `Cleared` INTEGER NOT NULL, `DeviceId` TEXT NOT NULL, `UserId` TEXT NOT NULL, `sameNoticeCount` INTEGER NOT NULL, `lastTimeStamp` INTEGER NOT NULL)");
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `locationgeo` (`locationString` TEXT NOT NULL, `aoiName` TEXT NOT NULL, `address` TEXT NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`locationString`))");
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `deviceuse` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserId` TEXT NOT NULL, `Level` INTEGER NOT NULL, `Date` TEXT NOT NULL, `TimeStamp` INTEGER NOT NULL, `UseType` TEXT NOT NULL, `Value` TEXT NOT NULL, `Msg` TEXT NOT NULL, `TimeDay` TEXT NOT NULL)");
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `appuseopeninfo` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TimeDay` TEXT NOT NULL, `Timestamp` INTEGER NOT NULL, `UserId` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `PackageLabel` TEXT NOT NULL, `OpenType` TEXT NOT NULL)");
        // amount is declared REAL, so SQLite stores it as a floating-point value, and the
        // validation entry for paydata expects REAL as well.
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `paydata` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `payType` TEXT NOT NULL, `function` TEXT NOT NULL, `payee` TEXT NOT NULL, `payeeAccount` TEXT NOT NULL, `status` TEXT NOT NULL, `amount` REAL NOT NULL, `remarks` TEXT NOT NULL, `timeDay` TEXT NOT NULL, PRIMARY KEY(`id`))");
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `appUseHistoryTable` (`TimePackageKey` TEXT NOT NULL, `CreateTime` TEXT NOT NULL, `DeviceId` TEXT NOT NULL, `UserId` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `PackageIcon` TEXT NOT NULL, `ClassName` TEXT NOT NULL, `PackageLabel` TEXT NOT NULL, `VersionName` TEXT NOT NULL, `VersionCode` INTEGER NOT NULL, `Start` TEXT NOT NULL, `StartTimeStamp` INTEGER NOT NULL, `End` TEXT NOT NULL, `EndTimeStamp` INTEGER NOT NULL, `Duration` INTEGER NOT NULL, `UseType` TEXT NOT NULL, PRIMARY KEY(`TimePackageKey`))");
        // Room's own bookkeeping table; dropAllTables does not drop it, so the stored hash
        // survives a destructive rebuild until the next statement rewrites it.
        supportSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running createAllTables again
        // overwrites the hash instead of adding a row. On later opens Room compares this stored
        // hash with the hash the open helper was built with, and a mismatch stops the open.
        supportSQLiteDatabase2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd499f42f11ea7970a6f634162a26926b')");
    }

    /**
     * Called when RoomOpenHelper falls back to a destructive migration; createAllTables runs
     * afterwards to rebuild the schema, so every table created there has a matching drop here.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF EXISTS lets each drop succeed even if that table was never created in this file, so
        // all nine statements can run on a database from any earlier schema.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `userconfig`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ossdata`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `packageicon`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `notificationInfo`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `locationgeo`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `deviceuse`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `appuseopeninfo`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `paydata`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `appUseHistoryTable`");
        // The database's callback list is reached through static accessors of AppDb_Impl
        Object callbacks = AppDb_Impl.getDropCheckCallbacks(this.appDb);
        // When the accessor yields null, no callback is notified. Callbacks run only after all
        // nine drops, so they see the emptied database.
        if (callbacks != null) {
            int size = AppDb_Impl.getDropSizeCallbacks(this.appDb).size();
            // The size is read once before the loop, and each element is fetched again through the
            // accessor by index; callbacks are notified in list order, so with two of them index 0
            // runs before index 1.
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDb_Impl.getDropLoopCallbacks(this.appDb).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs after createAllTables when the file is first created, not on later opens, so callbacks
     * here see the freshly made tables.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Same null guard as in dropAllTables: a null result skips notification; otherwise each
        // RoomDatabase.Callback gets onCreate in list order.
        Object callbacks = AppDb_Impl.getCreateCheckCallbacks(this.appDb);
        if (callbacks != null) {
            int size = AppDb_Impl.getCreateSizeCallbacks(this.appDb).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDb_Impl.getCreateLoopCallbacks(this.appDb).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs on every successful open, after RoomOpenHelper has checked the stored identity hash.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is stored on the database object first, so the queries and callbacks that
        // follow run against this connection.
        AppDb_Impl.setDatabase(this.appDb, supportSQLiteDatabase);
        // The invalidation tracker is set up on the same connection before any callback receives
        // the database, so it is ready when the callbacks run.
        this.appDb.internalInitInvalidationTracker(supportSQLiteDatabase);
        // Open callbacks come last, after the handle and tracker are in place; the same null guard
        // and in-order loop apply as for create and drop.
        Object callbacks = AppDb_Impl.getOpenCheckCallbacks(this.appDb);
        if (callbacks != null) {
            int size = AppDb_Impl.getOpenSizeCallbacks(this.appDb).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDb_Impl.getOpenLoopCallbacks(this.appDb).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs before any migration step on a version change.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops Room's FTS sync triggers before the migrations run; none of the tables created
        // above is an FTS table.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Runs after the migrations have passed onValidateSchema; it is left empty, so nothing is
     * restored after migrating.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    /**
     * Compares each table's live definition, read with TableInfo.read, with the definition the
     * entities expect. RoomOpenHelper treats a false result as a failed schema and throws, using
     * the message returned here.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The map is keyed by column name, so the column order in the CREATE statement does not
        // affect the comparison; the constructor argument is only a capacity hint equal to the
        // column count.
        HashMap hashMap = new HashMap(19);
        // The arguments are name, declared type, not-null flag, position in the primary key (1 for
        // the single key column, 0 for every other column), default value and an origin marker; no
        // column here has a default, which matches the SQL in createAllTables.
        hashMap.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        hashMap.put("deviceStateString", new TableInfo.Column("deviceStateString", "TEXT", true, 0, null, 1));
        hashMap.put("iosMDMDeviceStateString", new TableInfo.Column("iosMDMDeviceStateString", "TEXT", true, 0, null, 1));
        hashMap.put("locationInfoString", new TableInfo.Column("locationInfoString", "TEXT", true, 0, null, 1));
        hashMap.put("isHubOnLine", new TableInfo.Column("isHubOnLine", "INTEGER", true, 0, null, 1));
        hashMap.put("controlModel", new TableInfo.Column("controlModel", "TEXT", true, 0, null, 1));
        hashMap.put("isSuspensionOfControl", new TableInfo.Column("isSuspensionOfControl", "INTEGER", true, 0, null, 1));
        hashMap.put("isScreenLock", new TableInfo.Column("isScreenLock", "INTEGER", true, 0, null, 1));
        hashMap.put("isTimeScreenLock", new TableInfo.Column("isTimeScreenLock", "INTEGER", true, 0, null, 1));
        hashMap.put("isDurationScreenLock", new TableInfo.Column("isDurationScreenLock", "INTEGER", true, 0, null, 1));
        hashMap.put("isSuspendTime", new TableInfo.Column("isSuspendTime", "INTEGER", true, 0, null, 1));
        hashMap.put("keepAppName", new TableInfo.Column("keepAppName", "TEXT", true, 0, null, 1));
        hashMap.put("isShowControlManagerInstall", new TableInfo.Column("isShowControlManagerInstall", "INTEGER", true, 0, null, 1));
        hashMap.put("applicationTablesString", new TableInfo.Column("applicationTablesString", "TEXT", true, 0, null, 1));
        hashMap.put("mApplyApplicationTablesString", new TableInfo.Column("mApplyApplicationTablesString", "TEXT", true, 0, null, 1));
        hashMap.put("mApplyWebsiteString", new TableInfo.Column("mApplyWebsiteString", "TEXT", true, 0, null, 1));
        hashMap.put("userAppTablesString", new TableInfo.Column("userAppTablesString", "TEXT", true, 0, null, 1));
        hashMap.put("settingsString", new TableInfo.Column("settingsString", "TEXT", true, 0, null, 1));
        hashMap.put("strategiesString", new TableInfo.Column("strategiesString", "TEXT", true, 0, null, 1));
        // The two empty sets declare no foreign keys and no indices for this table, and the live
        // table is compared against that.
        TableInfo tableInfo = new TableInfo("userconfig", hashMap, new HashSet(0), new HashSet(0));
        // Reads the table's columns, foreign keys and indices as they exist in the file; a missing
        // table yields no columns, so the comparison below fails.
        TableInfo t = TableInfo.read(supportSQLiteDatabase, "userconfig");
        // Each check returns at the first mismatch, so at most one failing table is reported and
        // later tables go unchecked. For example, if a migration left isScreenLock nullable, its
        // not-null flag differs and validation stops here before ossdata is checked.
        if (!tableInfo.equals(t)) {
            // The message prints the expected definition above the found one, so the differing
            // column can be spotted by comparing the two.
            return new RoomOpenHelper.ValidationResult(false, "userconfig(com.briteto.parent.login.model.UserConfigModel).\n Expected:\n" + tableInfo + "\n Found:\n" + t);
        }
        // Same pattern for ossdata: objectKey is the TEXT key, and the BLOB type of
        // dataCompressValue is part of the comparison.
        HashMap hashMap2 = new HashMap(3);
        hashMap2.put("objectKey", new TableInfo.Column("objectKey", "TEXT", true, 1, null, 1));
        hashMap2.put("dataCompressValue", new TableInfo.Column("dataCompressValue", "BLOB", true, 0, null, 1));
        hashMap2.put("dataVersion", new TableInfo.Column("dataVersion", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("ossdata", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo t2 = TableInfo.read(supportSQLiteDatabase, "ossdata");
        if (!tableInfo2.equals(t2)) {
            return new RoomOpenHelper.ValidationResult(false, "ossdata(com.briteto.parent.login.model.OssDataModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + t2);
        }
        // packageicon has just two columns, keyed by PackageName; an extra column added by a
        // migration would make the maps differ and fail the check.
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("PackageName", new TableInfo.Column("PackageName", "TEXT", true, 1, null, 1));
        hashMap3.put("PackageIcon", new TableInfo.Column("PackageIcon", "TEXT", true, 0, null, 1));
        TableInfo tableInfo3 = new TableInfo("packageicon", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo t3 = TableInfo.read(supportSQLiteDatabase, "packageicon");
        if (!tableInfo3.equals(t3)) {
            return new RoomOpenHelper.ValidationResult(false, "packageicon(com.briteto.parent.login.model.PackageIconModel).\n Expected:\n" + tableInfo3 + "\n Found:\n" + t3);
        }
        // notificationInfo expects the INTEGER Id as its only key column and eighteen other NOT
        // NULL columns.
        HashMap hashMap4 = new HashMap(19);
        hashMap4.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        hashMap4.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", true, 0, null, 1));
        hashMap4.put("TimeStamp", new TableInfo.Column("TimeStamp", "INTEGER", true, 0, null, 1));
        hashMap4.put("TimeDay", new TableInfo.Column("TimeDay", "TEXT", true, 0, null, 1));
        hashMap4.put("PackageName", new TableInfo.Column("PackageName", "TEXT", true, 0, null, 1));
        hashMap4.put("PackageIcon", new TableInfo.Column("PackageIcon", "TEXT", true, 0, null, 1));
        hashMap4.put("PackageLabel", new TableInfo.Column("PackageLabel", "TEXT", true, 0, null, 1));
        hashMap4.put("VersionName", new TableInfo.Column("VersionName", "TEXT", true, 0, null, 1));
        hashMap4.put("VersionCode", new TableInfo.Column("VersionCode", "INTEGER", true, 0, null, 1));
        hashMap4.put("NoticeTitle", new TableInfo.Column("NoticeTitle", "TEXT", true, 0, null, 1));
        hashMap4.put("NoticeMessage", new TableInfo.Column("NoticeMessage", "TEXT", true, 0, null, 1));
        hashMap4.put("KeyStr", new TableInfo.Column("KeyStr", "TEXT", true, 0, null, 1));
        hashMap4.put("ChannelId", new TableInfo.Column("ChannelId", "TEXT", true, 0, null, 1));
        hashMap4.put("Clearable", new TableInfo.Column("Clearable", "INTEGER", true, 0, null, 1));
        hashMap4.put("Cleared", new TableInfo.Column("Cleared", "INTEGER", true, 0, null, 1));
        hashMap4.put("DeviceId", new TableInfo.Column("DeviceId", "TEXT", true, 0, null, 1));
        hashMap4.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        hashMap4.put("sameNoticeCount", new TableInfo.Column("sameNoticeCount", "INTEGER", true, 0, null, 1));
        hashMap4.put("lastTimeStamp", new TableInfo.Column("lastTimeStamp", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo4 = new TableInfo("notificationInfo", hashMap4, new HashSet(0), new HashSet(0));
        TableInfo t4 = TableInfo.read(supportSQLiteDatabase, "notificationInfo");
        if (!tableInfo4.equals(t4)) {
            return new RoomOpenHelper.ValidationResult(false, "notificationInfo(com.briteto.parent.dashboard.model.NotificationInfoTable).\n Expected:\n" + tableInfo4 + "\n Found:\n" + t4);
        }
        // locationgeo is keyed by the TEXT column locationString and has no generated id.
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("locationString", new TableInfo.Column("locationString", "TEXT", true, 1, null, 1));
        hashMap5.put("aoiName", new TableInfo.Column("aoiName", "TEXT", true, 0, null, 1));
        hashMap5.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        hashMap5.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo5 = new TableInfo("locationgeo", hashMap5, new HashSet(0), new HashSet(0));
        TableInfo t5 = TableInfo.read(supportSQLiteDatabase, "locationgeo");
        if (!tableInfo5.equals(t5)) {
            return new RoomOpenHelper.ValidationResult(false, "locationgeo(com.briteto.parent.location.model.LocationGeoModel).\n Expected:\n" + tableInfo5 + "\n Found:\n" + t5);
        }
        // deviceuse expects nine columns; Id is the only key column, and Date and TimeDay are both
        // separate TEXT columns.
        HashMap hashMap6 = new HashMap(9);
        hashMap6.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        hashMap6.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        hashMap6.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0, null, 1));
        hashMap6.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, 1));
        hashMap6.put("TimeStamp", new TableInfo.Column("TimeStamp", "INTEGER", true, 0, null, 1));
        hashMap6.put("UseType", new TableInfo.Column("UseType", "TEXT", true, 0, null, 1));
        hashMap6.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, 1));
        hashMap6.put("Msg", new TableInfo.Column("Msg", "TEXT", true, 0, null, 1));
        hashMap6.put("TimeDay", new TableInfo.Column("TimeDay", "TEXT", true, 0, null, 1));
        TableInfo tableInfo6 = new TableInfo("deviceuse", hashMap6, new HashSet(0), new HashSet(0));
        TableInfo t6 = TableInfo.read(supportSQLiteDatabase, "deviceuse");
        if (!tableInfo6.equals(t6)) {
            return new RoomOpenHelper.ValidationResult(false, "deviceuse(com.briteto.parent.log.uselog.DeviceUseTable).\n Expected:\n" + tableInfo6 + "\n Found:\n" + t6);
        }
        // This table spells Timestamp with a lowercase s, unlike TimeStamp in notificationInfo and
        // deviceuse; column names are map keys and must match the file exactly.
        HashMap hashMap7 = new HashMap(7);
        hashMap7.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        hashMap7.put("TimeDay", new TableInfo.Column("TimeDay", "TEXT", true, 0, null, 1));
        hashMap7.put("Timestamp", new TableInfo.Column("Timestamp", "INTEGER", true, 0, null, 1));
        hashMap7.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        hashMap7.put("PackageName", new TableInfo.Column("PackageName", "TEXT", true, 0, null, 1));
        hashMap7.put("PackageLabel", new TableInfo.Column("PackageLabel", "TEXT", true, 0, null, 1));
        hashMap7.put("OpenType", new TableInfo.Column("OpenType", "TEXT", true, 0, null, 1));
        TableInfo tableInfo7 = new TableInfo("appuseopeninfo", hashMap7, new HashSet(0), new HashSet(0));
        TableInfo t7 = TableInfo.read(supportSQLiteDatabase, "appuseopeninfo");
        if (!tableInfo7.equals(t7)) {
            return new RoomOpenHelper.ValidationResult(false, "appuseopeninfo(com.briteto.parent.dashboard.model.AppUseOpenInfoModel).\n Expected:\n" + tableInfo7 + "\n Found:\n" + t7);
        }
        // paydata is keyed by a TEXT id, and amount is the only REAL column it checks.
        HashMap hashMap8 = new HashMap(12);
        hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap8.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        hashMap8.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1));
        hashMap8.put("transactionType", new TableInfo.Column("transactionType", "TEXT", true, 0, null, 1));
        hashMap8.put("payType", new TableInfo.Column("payType", "TEXT", true, 0, null, 1));
        hashMap8.put("function", new TableInfo.Column("function", "TEXT", true, 0, null, 1));
        hashMap8.put("payee", new TableInfo.Column("payee", "TEXT", true, 0, null, 1));
        hashMap8.put("payeeAccount", new TableInfo.Column("payeeAccount", "TEXT", true, 0, null, 1));
        hashMap8.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap8.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        hashMap8.put("remarks", new TableInfo.Column("remarks", "TEXT", true, 0, null, 1));
        hashMap8.put("timeDay", new TableInfo.Column("timeDay", "TEXT", true, 0, null, 1));
        TableInfo tableInfo8 = new TableInfo("paydata", hashMap8, new HashSet(0), new HashSet(0));
        TableInfo t8 = TableInfo.read(supportSQLiteDatabase, "paydata");
        if (!tableInfo8.equals(t8)) {
            return new RoomOpenHelper.ValidationResult(false, "paydata(com.briteto.parent.data.model.PayDataModel).\n Expected:\n" + tableInfo8 + "\n Found:\n" + t8);
        }
        // appUseHistoryTable is keyed by the TEXT column TimePackageKey rather than an
        // autoincrement Id, so callers supply the key for each row.
        HashMap hashMap9 = new HashMap(16);
        hashMap9.put("TimePackageKey", new TableInfo.Column("TimePackageKey", "TEXT", true, 1, null, 1));
        hashMap9.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", true, 0, null, 1));
        hashMap9.put("DeviceId", new TableInfo.Column("DeviceId", "TEXT", true, 0, null, 1));
        hashMap9.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 0, null, 1));
        hashMap9.put("PackageName", new TableInfo.Column("PackageName", "TEXT", true, 0, null, 1));
        hashMap9.put("PackageIcon", new TableInfo.Column("PackageIcon", "TEXT", true, 0, null, 1));
        hashMap9.put("ClassName", new TableInfo.Column("ClassName", "TEXT", true, 0, null, 1));
        hashMap9.put("PackageLabel", new TableInfo.Column("PackageLabel", "TEXT", true, 0, null, 1));
        hashMap9.put("VersionName", new TableInfo.Column("VersionName", "TEXT", true, 0, null, 1));
        hashMap9.put("VersionCode", new TableInfo.Column("VersionCode", "INTEGER", true, 0, null, 1));
        hashMap9.put("Start", new TableInfo.Column("Start", "TEXT", true, 0, null, 1));
        hashMap9.put("StartTimeStamp", new TableInfo.Column("StartTimeStamp", "INTEGER", true, 0, null, 1));
        hashMap9.put("End", new TableInfo.Column("End", "TEXT", true, 0, null, 1));
        hashMap9.put("EndTimeStamp", new TableInfo.Column("EndTimeStamp", "INTEGER", true, 0, null, 1));
        hashMap9.put("Duration", new TableInfo.Column("Duration", "INTEGER", true, 0, null, 1));
        hashMap9.put("UseType", new TableInfo.Column("UseType", "TEXT", true, 0, null, 1));
        TableInfo tableInfo9 = new TableInfo("appUseHistoryTable", hashMap9, new HashSet(0), new HashSet(0));
        TableInfo t9 = TableInfo.read(supportSQLiteDatabase, "appUseHistoryTable");
        if (!tableInfo9.equals(t9)) {
            return new RoomOpenHelper.ValidationResult(false, "appUseHistoryTable(com.briteto.parent.dashboard.model.AppUseHistoryTable).\n Expected:\n" + tableInfo9 + "\n Found:\n" + t9);
        }
        // Reached only when all nine tables match, so the success result needs no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
