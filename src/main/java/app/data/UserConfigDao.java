/*
 * Reads and writes rows of the userconfig table keyed by userId through Room, and separately packs
 * its twelve fields into a SyncBundle. When built from an AppDb, the fields hold the database, an
 * insert adapter and ten CleanupStatement objects. Every read acquires a RoomSQLiteQuery, binds
 * userId, runs it through DBUtil.query, and closes the cursor and releases the query in a finally
 * block. Every write takes a statement from one CleanupStatement, binds its values, runs
 * executeUpdateDelete inside its own transaction and hands the statement back. When built with no
 * arguments, the same fields instead hold ValueHolder, FloatHolder and OssDataHelper objects that
 * createHolder copies into a bundle.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import cloud.FloatHolder;
import app.cloud.OssDataHelper;
import cloud.SyncBundle;
import cloud.SyncCallback;
import cloud.ValueHolder;
import com.briteto.parent.login.manager.AppDb;
import com.briteto.parent.login.model.UserConfigModel;
import androidx.sqlite.db.SupportSQLiteStatement;
import event.AppEventSerializer;

public final class UserConfigDao {
   /**
    * The fields are typed as Object so the same twelve slots can hold either the Room objects set
    * by the AppDb constructor or the holder objects set by the no-argument constructor. Each
    * method casts a slot to the type it needs, and a slot of another type fails with
    * ClassCastException at that cast.
    */
   public Object database;
   public Object insertAdapter;
   public Object deviceStateUpdate;
   public Object iosMDMDeviceStateUpdate;
   public Object hubOnLineUpdate;
   public Object suspensionOfControlUpdate;
   public Object locationInfoUpdate;
   public Object applicationTablesUpdate;
   public Object settingsUpdate;
   public Object userAppTablesUpdate;
   public Object mApplyWebsiteUpdate;
   public Object allControlFlagsUpdate;

   // Fills the fields with default values for building a SyncBundle via createHolder().
   public UserConfigDao() {
      // The first four slots become the bundle's four serializers, in field order.
      this.database = new ValueHolder();
      this.insertAdapter = new ValueHolder();
      this.deviceStateUpdate = new ValueHolder();
      this.iosMDMDeviceStateUpdate = new ValueHolder();
      // Slots five to eight start as FloatHolder objects at 0.0F and become the bundle's four
      // callbacks.
      this.hubOnLineUpdate = new FloatHolder(0.0F);
      this.suspensionOfControlUpdate = new FloatHolder(0.0F);
      this.locationInfoUpdate = new FloatHolder(0.0F);
      this.applicationTablesUpdate = new FloatHolder(0.0F);
      // The last four slots, each an OssDataHelper built with 0, become the bundle's four data
      // helpers.
      this.settingsUpdate = new OssDataHelper(0);
      this.userAppTablesUpdate = new OssDataHelper(0);
      this.mApplyWebsiteUpdate = new OssDataHelper(0);
      this.allControlFlagsUpdate = new OssDataHelper(0);
   }

   /**
    * Leaves all twelve fields null, so createHolder returns a bundle whose twelve slots are null,
    * and the query and update methods have no database object to call.
    */
   public UserConfigDao(int ignored) {}

   /**
    * Keeps the database and builds one statement object for each update. The query and update
    * methods cast database to RoomDatabase, so the AppDb passed in has to be one.
    */
   public UserConfigDao(AppDb db) {
      this.database = db;
      // Used only by insert.
      this.insertAdapter = new LocationGeoInsertAdapter(db, 8);
      // The update methods use these slots as follows: deviceStateUpdate by
      // updateDeviceStateString, iosMDMDeviceStateUpdate by updateIosMDMDeviceStateString,
      // hubOnLineUpdate by updateLocationInfoString, suspensionOfControlUpdate by updateHubOnLine,
      // locationInfoUpdate by updateApplicationTablesString, and applicationTablesUpdate by
      // updateApplyApplicationTablesString.
      this.deviceStateUpdate = new CleanupStatement(db, 14);
      this.iosMDMDeviceStateUpdate = new CleanupStatement(db, 15);
      this.hubOnLineUpdate = new CleanupStatement(db, 16);
      this.suspensionOfControlUpdate = new CleanupStatement(db, 17);
      this.locationInfoUpdate = new CleanupStatement(db, 18);
      this.applicationTablesUpdate = new CleanupStatement(db, 19);
      // Likewise, settingsUpdate is used by updateUserAppTablesString, userAppTablesUpdate by
      // updateStrategiesString, mApplyWebsiteUpdate by updateSettingsString and
      // allControlFlagsUpdate by updateControlState.
      this.settingsUpdate = new CleanupStatement(db, 20);
      this.userAppTablesUpdate = new CleanupStatement(db, 21);
      this.mApplyWebsiteUpdate = new CleanupStatement(db, 12);
      this.allControlFlagsUpdate = new CleanupStatement(db, 13);
   }

   // Copies the twelve fields, in order, into a new SyncBundle.
   public SyncBundle createHolder() {
      // The casts run one by one, so a field whose object does not fit its slot type throws
      // ClassCastException partway through and no bundle is returned. Null fields pass every cast.
      SyncBundle bundle = new SyncBundle(0);
      bundle.firstSerializer = (AppEventSerializer)this.database;
      bundle.secondSerializer = (AppEventSerializer)this.insertAdapter;
      bundle.thirdSerializer = (AppEventSerializer)this.deviceStateUpdate;
      bundle.fourthSerializer = (AppEventSerializer)this.iosMDMDeviceStateUpdate;
      bundle.firstCallback = (SyncCallback)this.hubOnLineUpdate;
      bundle.secondCallback = (SyncCallback)this.suspensionOfControlUpdate;
      bundle.thirdCallback = (SyncCallback)this.locationInfoUpdate;
      bundle.fourthCallback = (SyncCallback)this.applicationTablesUpdate;
      bundle.firstDataHelper = (OssDataHelper)this.settingsUpdate;
      bundle.secondDataHelper = (OssDataHelper)this.userAppTablesUpdate;
      bundle.thirdDataHelper = (OssDataHelper)this.mApplyWebsiteUpdate;
      bundle.fourthDataHelper = (OssDataHelper)this.allControlFlagsUpdate;
      return bundle;
   }

   /**
    * Returns applicationTablesString from the first row whose userId matches, or null when no row
    * matches or the column is NULL.
    */
   public String getApplicationTablesString(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT applicationTablesString FROM userconfig WHERE userId = ?", 1);
      // A null userId is bound as NULL. In SQL, userId = NULL is never true, so the query finds no
      // row and the method returns null.
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      // Room's check that the caller is not inside a suspending transaction; it runs before the
      // cursor is opened.
      db.assertNotSuspendingTransaction();
      // Passing false skips copying the cursor into memory, and passing null gives no cancellation
      // signal.
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         // Only the first row is read. On an empty result, moveToFirst is false, so the method
         // yields null without reading column 0.
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
      } finally {
         // The cursor is closed and the query released even when reading throws, so the pooled
         // RoomSQLiteQuery goes back for reuse.
         cursor.close();
         query.release();
      }
   }

   /**
    * Same steps as getApplicationTablesString, reading deviceStateString; it returns null for no
    * match, a NULL column or a null userId.
    */
   public String getDeviceStateString(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT deviceStateString FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * Same steps as getApplicationTablesString, reading iosMDMDeviceStateString.
    */
   public String getIosMDMDeviceStateString(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT iosMDMDeviceStateString FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * Gives a three-state answer: null when no row matches or isHubOnLine is NULL, otherwise true
    * for any nonzero stored integer and false for 0.
    */
   public Boolean isHubOnLine(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT isHubOnLine FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      // Stays null unless a row with a non-NULL value is found.
      Boolean result = null;
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         if (cursor.moveToFirst()) {
            Integer value;
            // isNull is checked before getInt so that a NULL column gives null instead of a
            // number.
            if (cursor.isNull(0)) {
               value = null;
            } else {
               value = cursor.getInt(0);
            }

            if (value != null) {
               // For example, a stored 1 or 2 gives true and a stored 0 gives false.
               result = value.intValue() != 0;
            }
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Same steps as getApplicationTablesString, reading locationInfoString.
    */
   public String getLocationInfoString(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT locationInfoString FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * Maps the first matching row onto a new UserConfigModel, or returns null when no row matches,
    * which includes a null userId.
    */
   public UserConfigModel getUserConfig(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(db, query, false, null);

      UserConfigModel model;
      try {
         // All nineteen column indexes are looked up before the cursor moves.
         // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these
         // columns, even when no row matches.
         int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
         int deviceStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceStateString");
         int iosMDMDeviceStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iosMDMDeviceStateString");
         int locationInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locationInfoString");
         int hubOnLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHubOnLine");
         int controlModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "controlModel");
         int suspensionOfControlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSuspensionOfControl");
         int screenLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isScreenLock");
         int timeScreenLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTimeScreenLock");
         int durationScreenLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDurationScreenLock");
         int suspendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSuspendTime");
         int keepAppNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keepAppName");
         int showControlManagerInstallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShowControlManagerInstall");
         int applicationTablesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applicationTablesString");
         int mApplyApplicationTablesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mApplyApplicationTablesString");
         int mApplyWebsiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mApplyWebsiteString");
         int userAppTablesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userAppTablesString");
         int settingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsString");
         int strategiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "strategiesString");
         // If several rows share the userId, rows after the first are ignored.
         if (cursor.moveToFirst()) {
            model = new UserConfigModel();
            // Each text column goes through an isNull check, so a NULL stays null in the model.
            model.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
            model.setDeviceStateString(cursor.isNull(deviceStateIndex) ? null : cursor.getString(deviceStateIndex));
            model.setIosMDMDeviceStateString(cursor.isNull(iosMDMDeviceStateIndex) ? null
                  : cursor.getString(iosMDMDeviceStateIndex));
            model.setLocationInfoString(cursor.isNull(locationInfoIndex) ? null : cursor.getString(locationInfoIndex));
            // The boolean columns skip the isNull check and map any nonzero getInt result to true.
            // A NULL here therefore becomes whatever getInt returns for it, not null.
            model.setHubOnLine(cursor.getInt(hubOnLineIndex) != 0);
            model.setControlModel(cursor.isNull(controlModelIndex) ? null : cursor.getString(controlModelIndex));
            model.setSuspensionOfControl(cursor.getInt(suspensionOfControlIndex) != 0);
            model.setScreenLock(cursor.getInt(screenLockIndex) != 0);
            model.setTimeScreenLock(cursor.getInt(timeScreenLockIndex) != 0);
            model.setDurationScreenLock(cursor.getInt(durationScreenLockIndex) != 0);
            model.setSuspendTime(cursor.getInt(suspendTimeIndex) != 0);
            model.setKeepAppName(cursor.isNull(keepAppNameIndex) ? null : cursor.getString(keepAppNameIndex));
            model.setShowControlManagerInstall(cursor.getInt(showControlManagerInstallIndex) != 0);
            model.setApplicationTablesString(cursor.isNull(applicationTablesIndex) ? null
                  : cursor.getString(applicationTablesIndex));
            model.setMApplyApplicationTablesString(cursor.isNull(mApplyApplicationTablesIndex) ? null
                  : cursor.getString(mApplyApplicationTablesIndex));
            model.setMApplyWebsiteString(cursor.isNull(mApplyWebsiteIndex) ? null
                  : cursor.getString(mApplyWebsiteIndex));
            model.setUserAppTablesString(cursor.isNull(userAppTablesIndex) ? null
                  : cursor.getString(userAppTablesIndex));
            model.setSettingsString(cursor.isNull(settingsIndex) ? null : cursor.getString(settingsIndex));
            model.setStrategiesString(cursor.isNull(strategiesIndex) ? null : cursor.getString(strategiesIndex));
         } else {
            // A null model tells the caller that no row has this userId.
            model = null;
         }
      } finally {
         // Runs on both the found and not-found paths, and also when a getter throws.
         cursor.close();
         query.release();
      }

      return model;
   }

   /**
    * Returns how many rows have this userId; a null userId gives 0.
    */
   public int countByUserId(String userId) {
      RoomDatabase db = (RoomDatabase)this.database;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM userconfig WHERE userId = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         // COUNT(*) always yields one row, so the 0 fallback only covers a cursor that cannot move
         // to it.
         return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * Hands the model to the insert adapter inside one transaction. What the insert does on a
    * conflicting row is up to LocationGeoInsertAdapter.
    */
   public void insert(UserConfigModel model) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         ((LocationGeoInsertAdapter)this.insertAdapter).insert(model);
         // Reached only if insert returns normally. If it throws, endTransaction runs without this
         // mark and the transaction is rolled back.
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   /**
    * Writes through the statement held in locationInfoUpdate. value is bound at 1 with bindString
    * directly, and userId at 2.
    */
   public void updateApplicationTablesString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.locationInfoUpdate;
      // The statement is acquired and bound before the transaction begins, and it is released only
      // in the finally block, after endTransaction.
      SupportSQLiteStatement sqlStatement = statement.acquire();
      sqlStatement.bindString(1, value);
      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      // The single statement runs in its own transaction. If executeUpdateDelete throws, the
      // transaction is rolled back before the exception leaves the method.
      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         // Handing the statement back after endTransaction lets the CleanupStatement give it out
         // again on the next call.
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateApplicationTablesString, using the statement in applicationTablesUpdate; value
    * is again bound directly with bindString.
    */
   public void updateApplyApplicationTablesString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.applicationTablesUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      sqlStatement.bindString(1, value);
      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Uses the statement in deviceStateUpdate. A null value is bound as NULL at 1, and userId goes
    * at 2.
    */
   public void updateDeviceStateString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.deviceStateUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      // The null branch lets a caller store NULL by passing null.
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateDeviceStateString, using the statement in iosMDMDeviceStateUpdate.
    */
   public void updateIosMDMDeviceStateString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.iosMDMDeviceStateUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Uses the statement in suspensionOfControlUpdate. SQLite has no boolean type, so true is bound
    * as 1L and false as 0L at 1, then userId at 2.
    */
   public void updateHubOnLine(String userId, boolean value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.suspensionOfControlUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      byte flag;
      if(value) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(1, (long)flag);
      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateDeviceStateString, using the statement in hubOnLineUpdate.
    */
   public void updateLocationInfoString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.hubOnLineUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateDeviceStateString, using the statement in mApplyWebsiteUpdate.
    */
   public void updateSettingsString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.mApplyWebsiteUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Binds nine values and userId as ten arguments of the single statement from
    * allControlFlagsUpdate, so the order must match that statement: 1 controlModel, 2
    * suspensionOfControl, 3 screenLock, 4 timeScreenLock, 5 durationScreenLock, 6 suspendTime, 7
    * keepAppName, 8 showControlManagerInstall, 9 hubOnLine, 10 userId.
    */
   public void updateControlState(String userId, String controlModel, boolean suspensionOfControl, boolean screenLock, boolean timeScreenLock, boolean durationScreenLock, boolean suspendTime, String keepAppName, boolean hubOnLine, boolean showControlManagerInstall) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.allControlFlagsUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      // flag is reused for each boolean. For example, suspensionOfControl true and screenLock
      // false bind 1 at 2 and 0 at 3.
      int flag;
      if(controlModel == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, controlModel);
      }

      if(suspensionOfControl) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(2, (long)flag);
      if(screenLock) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(3, (long)flag);
      if(timeScreenLock) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(4, (long)flag);
      if(durationScreenLock) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(5, (long)flag);
      if(suspendTime) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(6, (long)flag);
      // Besides userId, only keepAppName and controlModel are nullable here, and a null in either
      // is bound as NULL.
      if(keepAppName == null) {
         sqlStatement.bindNull(7);
      } else {
         sqlStatement.bindString(7, keepAppName);
      }

      if(hubOnLine) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(8, (long)flag);
      if(showControlManagerInstall) {
         flag = 1;
      } else {
         flag = 0;
      }

      sqlStatement.bindLong(9, (long)flag);
      // userId is always bound last, as argument 10.
      if(userId == null) {
         sqlStatement.bindNull(10);
      } else {
         sqlStatement.bindString(10, userId);
      }

      // All ten bindings are complete before the transaction opens, so the statement runs exactly
      // once with the full set.
      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateDeviceStateString, using the statement in userAppTablesUpdate.
    */
   public void updateStrategiesString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.userAppTablesUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   /**
    * Same steps as updateDeviceStateString, using the statement in settingsUpdate. A null value is
    * bound as NULL, and userId goes at 2.
    */
   public void updateUserAppTablesString(String userId, String value) {
      RoomDatabase db = (RoomDatabase)this.database;
      db.assertNotSuspendingTransaction();
      CleanupStatement statement = (CleanupStatement)this.settingsUpdate;
      SupportSQLiteStatement sqlStatement = statement.acquire();
      if(value == null) {
         sqlStatement.bindNull(1);
      } else {
         sqlStatement.bindString(1, value);
      }

      if(userId == null) {
         sqlStatement.bindNull(2);
      } else {
         sqlStatement.bindString(2, userId);
      }

      db.beginTransaction();

      try {
         sqlStatement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(sqlStatement);
      }

   }

   // The same queries and writes under the names the callers use.

   public Object getDb() {
      return this.database;
   }

   public UserConfigModel findByUserId(String userId) {
      return getUserConfig(userId);
   }

   public UserConfigModel findUserConfig(String userId) {
      return getUserConfig(userId);
   }

   public UserConfigModel getByUserId(String userId) {
      return getUserConfig(userId);
   }

   public void insertUserConfig(UserConfigModel model) {
      insert(model);
   }

   public void updateStrategies(String userId, String value) {
      updateStrategiesString(userId, value);
   }

   public String getDeviceState(String userId) {
      return getDeviceStateString(userId);
   }

   public String getDeviceStateJson(String userId) {
      return getDeviceStateString(userId);
   }

   public String deviceStateJson(String userId) {
      return getDeviceStateString(userId);
   }

   public String getString(String userId) {
      return getDeviceStateString(userId);
   }

   public String getCacheJson(String userId) {
      return getDeviceStateString(userId);
   }

   public String getMDMDeviceState(String userId) {
      return getIosMDMDeviceStateString(userId);
   }

   public String mdmStateJson(String userId) {
      return getIosMDMDeviceStateString(userId);
   }

   public Boolean getHubStatus(String userId) {
      return isHubOnLine(userId);
   }
}
