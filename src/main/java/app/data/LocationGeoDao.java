/*
 * Serves several unrelated roles through four Object fields, and each constructor fills the fields
 * its methods cast. With an AppDb it is a Room DAO for the locationgeo table, holding an insert
 * adapter, the CleanupStatement 5 update and the CleanupStatement 6 delete. With a Context and a
 * framework ActionMode.Callback it wraps support action modes and menus and forwards their events.
 * With a dispatcher thread and a blocking queue it holds back requests whose cache key is already
 * in flight and releases them one at a time. The crypto constructors each store one object.
 */
package app.data;

import actionmode.ActionMode2;
import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;

import android.content.Context;
import android.database.Cursor;
import android.security.identity.IdentityCredential;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.collection.g1_2;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.briteto.parent.location.model.LocationGeoModel;
import com.briteto.parent.login.manager.AppDb;

import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import menus.MenuItemWrapper;
import menus.MenuWrapper;

import requestqueue.DispatcherThread;
import requestqueue.Request2;
import requestqueue.RequestLog;
import requestqueue.RequestQueueListener;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.main.TypedWrapper;

public final class LocationGeoDao implements ActionModeCallback, RequestQueueListener {
    /**
     * For example, callback is the database, the framework callback, the waiting-request map or a
     * Signature; context is the insert adapter, a Context or a Cipher; list is the update
     * statement, the wrapper list, the dispatcher or a Mac; and map is the delete statement, the
     * menu cache, the queue or an IdentityCredential.
     */
    public final Object context;
    public final Object list;
    public final Object map;
    public Object callback;

    /**
     * The adapter and both statements are tied to the same AppDb, which also serves as the
     * RoomDatabase for every query here.
     */
    public LocationGeoDao(AppDb appDb) {
        this.callback = appDb;
        this.context = new LocationGeoInsertAdapter(appDb, 3);
        this.list = new CleanupStatement(appDb, 5);
        this.map = new CleanupStatement(appDb, 6);
    }

    public RoomDatabase getDb() {
        return (RoomDatabase) this.callback;
    }

    /** Statement 6: DELETE FROM locationgeo WHERE addTime < ?. */
    public SharedSQLiteStatement getDeleteBeforeStatement() {
        return (SharedSQLiteStatement) this.map;
    }

    /**
     * Only the first matching row is read. With no match, or with a null key bound as NULL, it
     * returns null.
     */
    public LocationGeoModel getLocationGeo(String str) {
        RoomDatabase roomDatabase = (RoomDatabase) this.callback;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM locationgeo WHERE locationString = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        roomDatabase.assertNotSuspendingTransaction();
        LocationGeoModel locationGeoModel = null;
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "locationString");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "aoiName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addTime");
            if (query.moveToFirst()) {
                locationGeoModel = new LocationGeoModel(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                locationGeoModel.setAoiName(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                locationGeoModel.setAddress(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                locationGeoModel.setAddTime(query.getLong(columnIndexOrThrow4));
            }
        } finally {
            query.close();
            acquire.release();
        }
        return locationGeoModel;
    }

    /**
     * Runs the adapter's insert inside a transaction, so an insert that throws leaves nothing
     * written.
     */
    public void insertLocationGeo(LocationGeoModel locationGeoModel) {
        RoomDatabase roomDatabase = (RoomDatabase) this.callback;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((LocationGeoInsertAdapter) this.context).insert(locationGeoModel);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Binds j to addTime (parameter 1) and str to locationString (parameter 2) of statement 5:
     * updateAddTime(5000, "a") sets addTime to 5000 on rows whose locationString is "a". The
     * statement is released in finally so the next call can reuse it.
     */
    public void updateAddTime(long j, String str) {
        RoomDatabase roomDatabase = (RoomDatabase) this.callback;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = (CleanupStatement) this.list;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedStatement.release(acquire);
        }
    }

    // Returns the wrapper already created for the given mode, or creates and remembers a new one.
    public ActionModeWrapper getActionModeWrapper(ActionMode2 mode) {
        ArrayList arrayList = (ArrayList) this.list;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) arrayList.get(i);
            // Matches by identity, not equals, and skips null entries. A new wrapper is appended,
            // so the list grows by one for each distinct mode.
            if (actionModeWrapper != null && actionModeWrapper.wrappedMode == mode) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.context, mode);
        arrayList.add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    /**
     * Creates empty lists and leaves callback null.
     */
    public LocationGeoDao() {
        this.context = new ArrayList();
        this.list = new ArrayList();
        this.map = new ArrayList();
    }

    /**
     * Wraps the menu once and caches the wrapper in map, keyed by the framework menu. Create and
     * prepare for the same menu therefore pass the same wrapper to the callback.
     */
    @Override
    public boolean onCreateActionMode(ActionMode2 mode, Menu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        g1_2 menuMap = (g1_2) this.map;
        Menu menu2 = (Menu) menuMap.get(menu);
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context) this.context, (SupportMenu) menu);
            menuMap.put(menu, menu2);
        }
        return ((ActionMode.Callback) this.callback).onCreateActionMode(wrapper, menu2);
    }

    /**
     * Unlike menus, each click gets a new MenuItemWrapper.
     */
    @Override
    public boolean onActionItemClicked2(ActionMode2 mode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.callback).onActionItemClicked(getActionModeWrapper(mode), new MenuItemWrapper((Context) this.context, (SupportMenuItem) menuItem));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode2 mode, Menu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        g1_2 menuMap = (g1_2) this.map;
        Menu menu2 = (Menu) menuMap.get(menu);
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context) this.context, (SupportMenu) menu);
            menuMap.put(menu, menu2);
        }
        return ((ActionMode.Callback) this.callback).onPrepareActionMode(wrapper, menu2);
    }

    /**
     * The wrapper is looked up before forwarding, or created if this mode was never seen, and it
     * stays in the list afterwards.
     */
    @Override
    public void onDestroyActionMode2(ActionMode2 mode) {
        ((ActionMode.Callback) this.callback).onDestroyActionMode(getActionModeWrapper(mode));
    }

    /**
     * Used for action mode wrapping: list starts empty and map starts as an empty g1_2 cache.
     */
    public LocationGeoDao(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.list = new ArrayList();
        this.map = new g1_2(0);
    }

    /**
     * A key already present means a request with the same cache key is in flight, so this one is
     * queued under that key and true tells the caller to hold it. Otherwise the key is recorded
     * with a null list and false lets the caller send the request. Request A with key k gives {k:
     * null} and false; B then gives {k: [B]} and true.
     */
    public synchronized boolean addToWaitingRequests(Request2 request2) {
        String cacheKey = request2.getCacheKey();
        if (((HashMap) this.callback).containsKey(cacheKey)) {
            List arrayList = (List) ((HashMap) this.callback).get(cacheKey);
            // A null value means the in-flight request has no waiters yet.
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            request2.addMarker("waiting-for-response");
            arrayList.add(request2);
            ((HashMap) this.callback).put(cacheKey, arrayList);
            if (RequestLog.enabled) {
                RequestLog.verbose("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
            }
            return true;
        }
        ((HashMap) this.callback).put(cacheKey, null);
        request2.setNetworkRequestCompleteListener(this);
        if (RequestLog.enabled) {
            RequestLog.verbose("new request, sending to network %s", cacheKey);
        }
        return false;
    }

    /**
     * Called for a finished request, and synchronized with addToWaitingRequests so both see the
     * same map. With waiters [B, C] under k, B is sent and {k: [C]} is kept. When B finishes, C is
     * sent and {k: []} is left. When C finishes, the empty list only removes the key.
     */
    public synchronized void processWaitingRequests(Request2 request2) {
        String cacheKey = request2.getCacheKey();
        List list = (List) ((HashMap) this.callback).remove(cacheKey);
        if (list != null) {
            if (!list.isEmpty()) {
                if (RequestLog.enabled) {
                    RequestLog.debug("%d waiting requests for cacheKey=%s; resend to network", Integer.valueOf(list.size()), cacheKey);
                }
                // Takes the first waiter as the next request to send. Putting the rest back, even
                // when empty, keeps the key marked as in flight, so new requests still wait behind
                // the resent one.
                request2 = (Request2) list.remove(0);
                ((HashMap) this.callback).put(cacheKey, list);
                request2.setNetworkRequestCompleteListener(this);
                // The request is queued only when both a dispatcher and a queue were supplied.
                if ((DispatcherThread) this.list != null && (BlockingQueue) this.map != null) {
                    try {
                        ((BlockingQueue) this.map).put(request2);
                    } catch (InterruptedException e) {
                        // On interrupt, the thread's interrupt flag is restored and the dispatcher
                        // is told to quit and then interrupted.
                        RequestLog.error("Couldn't add request to queue. %s", new Object[]{e.toString()});
                        Thread.currentThread().interrupt();
                        DispatcherThread dispatcherThread = (DispatcherThread) this.list;
                        dispatcherThread.quit = true;
                        dispatcherThread.interrupt();
                    }
                }
            }
        }
    }

    /**
     * Starts with an empty waiting map, and the typed wrapper is only stored in context.
     */
    public LocationGeoDao(DispatcherThread dispatcherThread, BlockingQueue blockingQueue, TypedWrapper typedWrapper) {
        this.callback = new HashMap();
        this.context = typedWrapper;
        this.list = dispatcherThread;
        this.map = blockingQueue;
    }

    /**
     * Each crypto constructor stores its object in one field and leaves the other three null.
     */
    public LocationGeoDao(Signature signature) {
        this.callback = signature;
        this.context = null;
        this.list = null;
        this.map = null;
    }

    public LocationGeoDao(Cipher cipher) {
        this.callback = null;
        this.context = cipher;
        this.list = null;
        this.map = null;
    }

    public LocationGeoDao(Mac mac) {
        this.callback = null;
        this.context = null;
        this.list = mac;
        this.map = null;
    }

    public LocationGeoDao(IdentityCredential identityCredential) {
        this.callback = null;
        this.context = null;
        this.list = null;
        this.map = identityCredential;
    }
}
