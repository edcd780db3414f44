/*
 * Holds four untyped fields whose meaning depends on the constructor used, and offers unrelated
 * groups of methods that each cast those fields to what they expect. The Typeface constructor
 * reads a FlatBuffer emoji metadata list and loads every entry into a trie and a char array of
 * code points. The int constructor starts an HTTP request builder: the url, method and header
 * calls fill its fields and build consumes them. The Room methods treat database, statement and
 * methodName as the database, a shared statement and an insert adapter, and get builds an object
 * from four Providers. Calling a method from a group the constructor did not prepare hits a
 * failing cast or a null field.
 */
package app.data;

import android.database.Cursor;
import android.graphics.Typeface;

import androidx.core.util.Preconditions;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.briteto.parent.log.uselog.DeviceUseTable;

import config.ConfigProvider;

import app.events.DeviceInfoProvider;

import emoji.EmojiMetadataItem;
import emoji.EmojiTrie;

import tables.DefaultStateHolderB;

import flatbuffer.FlatBufferTableView;

import httpclient.ClientRequest;
import httpclient.HttpUrlBuilder;
import httpclient.ParamMap;
import httpclient.ParsedUrl;

import httpmethod.RequestMethods;

import httprules.MethodBodyRules;

import inject.EventCallback;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import razerdp.basepopup.u_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import textutil.MessageFormatter;

import webrequest.RequestBuilder2;

import weburl.HttpUrl2;

public final class DeviceUseDao implements EventCallback {
    /**
     * Each field is reused. methodName holds a char array, a method string, an insert adapter or a
     * Provider. statement holds an emoji trie, a header map, a shared statement or a Provider.
     * body holds a Typeface, a request body, a statement or a Provider. database holds the
     * metadata list, a parsed URL, the Room database or a Provider.
     */
    public Object methodName;
    public Object statement;
    public Object body;
    public Object database;

    /**
     * Reads the length of the metadata list twice and sizes the code point array at two chars per
     * entry. For each entry it then writes the entry's id code point into the array and adds the
     * entry to the trie.
     */
    public DeviceUseDao(Typeface typeface, DefaultStateHolderB metadataList) {
        body = typeface;
        this.database = metadataList;
        this.statement = new EmojiTrie(1024);
        // Length of the vector referenced by field 6 of the metadata table
        int offset = metadataList.offset(6);
        int count;
        // An offset of 0 means the field is absent, which is treated as an empty list. Otherwise
        // the int stored at the field is a distance to the vector, and the vector's first int is
        // its length: a stored 40 read at position 100 puts the length at 140.
        if (offset != 0) {
            int vectorOffset = offset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorOffset) + vectorOffset;
            count = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars per entry because Character.toChars writes a code point above 0xFFFF, such as
        // 0x1F600, as a surrogate pair. A code point up to 0xFFFF fills only the first of its two
        // slots.
        methodName = new char[count * 2];
        int offset2 = metadataList.offset(6);
        int itemCount;
        if (offset2 != 0) {
            int vectorOffset = offset2 + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorOffset) + vectorOffset;
            itemCount = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            itemCount = 0;
        }
        for (int index = 0; index < itemCount; index++) {
            EmojiMetadataItem item = new EmojiMetadataItem(this, index);
            FlatBufferTableView table = item.getTable();
            int idOffset = table.offset(4);
            // Entry index starts at char index*2, so entry 3 starts at char 6, and a missing id
            // field writes code point 0. toChars throws IllegalArgumentException for a value that
            // is not a valid code point.
            Character.toChars(idOffset != 0 ? ((ByteBuffer) table.buffer).getInt(idOffset + table.position) : 0, (char[]) methodName, index * 2);
            Preconditions.checkNotNull(item, "emoji metadata cannot be null");
            FlatBufferTableView table2 = item.getTable();
            int codepointsOffset = table2.offset(16);
            int codepointCount;
            if (codepointsOffset != 0) {
                int vectorOffset = codepointsOffset + table2.position;
                int vectorStart = ((ByteBuffer) table2.buffer).getInt(vectorOffset) + vectorOffset;
                codepointCount = ((ByteBuffer) table2.buffer).getInt(vectorStart);
            } else {
                codepointCount = 0;
            }
            // Every entry needs at least one code point. An entry with none, or with the field
            // absent, throws IllegalArgumentException and ends the constructor with the trie only
            // partly filled.
            Preconditions.checkArgument(codepointCount > 0, "invalid metadata codepoint length");
            EmojiTrie emojiTrie = (EmojiTrie) this.statement;
            FlatBufferTableView table3 = item.getTable();
            int codepointsOffset2 = table3.offset(16);
            int codepointCount2;
            if (codepointsOffset2 != 0) {
                int vectorOffset = codepointsOffset2 + table3.position;
                int vectorStart = ((ByteBuffer) table3.buffer).getInt(vectorOffset) + vectorOffset;
                codepointCount2 = ((ByteBuffer) table3.buffer).getInt(vectorStart);
            } else {
                codepointCount2 = 0;
            }
            // Passes the first and the last code point index, so an entry with 3 code points gives
            // 0 and 2.
            emojiTrie.add(item, 0, codepointCount2 - 1);
        }
    }

    /**
     * Needs webUrl to have stored a parsed URL in database first, and throws IllegalStateException
     * if nothing is stored.
     */
    public RequestBuilder2 buildWebRequest() {
        if ((HttpUrl2) database == null) {
            throw new IllegalStateException("url == null");
        }
        return new RequestBuilder2(this);
    }

    public void webUrl(String str) {
        if (str == null) {
            throw new IllegalArgumentException("url == null");
        }
        String url = str;
        StringBuilder builder;
        int i;
        // WebSocket schemes are turned into their HTTP counterparts
        if (str.regionMatches(true, 0, "ws:", 0, 3)) {
            builder = new StringBuilder("http:");
            i = 3;
            // regionMatches with true ignores case, so "WS:" and "Wss:" are rewritten too. i is
            // the length of the matched prefix, which appendFrom gets as the point to continue
            // from.
            url = MessageFormatter.appendFrom(i, str, builder);
        } else if (str.regionMatches(true, 0, "wss:", 0, 4)) {
            builder = new StringBuilder("https:");
            i = 4;
            url = MessageFormatter.appendFrom(i, str, builder);
        }
        // Other schemes pass through unchanged, and a failed parse is reported with the rewritten
        // URL, not the caller's text.
        HttpUrl2 parsed = HttpUrl2.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: ".concat(url));
        }
        // Stored for buildWebRequest, which only checks that a URL is present.
        database = parsed;
    }

    /**
     * Rejects an empty method, then checks the method and body against each other before storing
     * both in the fields that build reads.
     */
    public void method(String method, android.support.v4.media.session.f_2 requestBody) {
        if (method.length() == 0) {
            throw new IllegalArgumentException("method == null || method.length() == 0");
        }
        // A body is allowed only when RequestMethods.requiresBody is true or the method is
        // OPTIONS, DELETE, PROPFIND, MKCOL or LOCK. A GET with a body is rejected unless
        // requiresBody reports true for GET.
        if (requestBody != null && !RequestMethods.requiresBody(method) && !"OPTIONS".equals(method) && !"DELETE".equals(method) && !"PROPFIND".equals(method)
                && !"MKCOL".equals(method) && !"LOCK".equals(method)) {
            throw new IllegalArgumentException(io.agora.base.internal.video.a_2.j("method ", method,
                    " must not have a request body."));
        }
        if (requestBody == null && RequestMethods.requiresBody(method)) {
            throw new IllegalArgumentException(io.agora.base.internal.video.a_2.j("method ", method,
                    " must have a request body."));
        }
        this.methodName = method;
        body = requestBody;
    }

    /**
     * Needs url to have stored a ParsedUrl first, and passes the whole builder to ClientRequest.
     */
    public ClientRequest build() {
        if ((ParsedUrl) database == null) {
            throw new IllegalStateException("url == null");
        }
        return new ClientRequest(this);
    }

    /**
     * Binds the three arguments to parameters 1, 2 and 3 of the statement held in statement, and
     * binds a null argument as SQL NULL. With CleanupStatement 3, which compares each column with
     * =, a null argument matches no row, because = NULL is never true in SQL.
     */
    public void deleteDeviceUse(String str, String str2, String str3) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = (CleanupStatement) this.statement;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        // The statement is acquired and bound before the transaction begins. If
        // setTransactionSuccessful is not reached, endTransaction rolls the delete back.
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // Releasing after endTransaction hands the compiled statement back, so the next caller
            // reuses it and Room does not build another.
            sharedStatement.release(acquire);
        }
    }

    /**
     * Inserts one row; methodName holds the deviceuse insert adapter set by AppDb_Impl.
     */
    public void insertDeviceUse(DeviceUseTable deviceUseTable) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.methodName).insert(deviceUseTable);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Builds one DeviceUseTable per deviceuse row that matches the user and day, in cursor order.
     * No match gives an empty list, and a null argument binds NULL, which matches no row under =.
     */
    public ArrayList queryDeviceUse(String str, String str2) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM deviceuse WHERE UserId = ? AND TimeDay = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        roomDatabase.assertNotSuspendingTransaction();
        // Passing false and null asks for no cursor copy and no cancellation signal.
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        ArrayList arrayList;
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "UserId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Level");
            int i = CursorUtil.getColumnIndexOrThrow(query, "Date");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "TimeStamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "UseType");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "Value");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "Msg");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "TimeDay");
            // The list is sized to the row count up front.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DeviceUseTable deviceUseTable = new DeviceUseTable();
                deviceUseTable.setId(query.getInt(columnIndexOrThrow));
                // Text columns keep SQL NULL as Java null. Id, Level and TimeStamp are read as
                // numbers without a null check.
                deviceUseTable.setUserId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                deviceUseTable.setLevel(query.getInt(columnIndexOrThrow3));
                deviceUseTable.setDate(query.isNull(i) ? null : query.getString(i));
                deviceUseTable.setTimeStamp(query.getLong(columnIndexOrThrow4));
                deviceUseTable.setUseType(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                deviceUseTable.setValue(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                deviceUseTable.setMsg(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                deviceUseTable.setTimeDay(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(deviceUseTable);
            }
        } finally {
            // The cursor is closed and the pooled query returned even when reading a row throws.
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Works only after the int constructor, which puts a ParamMap in statement.
     */
    public void header(String name, String value) {
        ((ParamMap) statement).put(name, value);
    }

    /**
     * Treats every field as a Provider and calls get on all four in the order database,
     * methodName, statement, body, on each call. Each call therefore builds a new object from
     * whatever the Providers return at that moment.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) database).get();
        DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) ((Provider) methodName).get();
        u_2 basePopup = (u_2) ((Provider) statement).get();
        ConfigProvider configProvider = (ConfigProvider) ((Provider) body).get();
        return new com.google.firebase.messaging.u_2(executor, deviceInfoProvider, basePopup, configProvider);
    }

    /**
     * Rejects a null or empty method, and any method for which MethodBodyRules.requiresBody is
     * true. body is left as it was.
     */
    public void methodWithoutBody(String method) {
        if (method == null || method.length() == 0) {
            throw new IllegalArgumentException("method == null || method.length() == 0");
        }
        if (MethodBodyRules.requiresBody(method)) {
            throw new IllegalArgumentException(io.agora.base.internal.video.a_2.j("method ", method,
                    " must have a request body."));
        }
        this.methodName = method;
    }

    public void url(String str) throws EOFException {
        if (str == null) {
            throw new IllegalArgumentException("url == null");
        }
        String url = str;
        StringBuilder builder;
        int i;
        // WebSocket schemes are turned into their HTTP counterparts
        if (str.regionMatches(true, 0, "ws:", 0, 3)) {
            builder = new StringBuilder("http:");
            i = 3;
            url = MessageFormatter.appendFrom(i, str, builder);
        } else if (str.regionMatches(true, 0, "wss:", 0, 4)) {
            builder = new StringBuilder("https:");
            i = 4;
            url = MessageFormatter.appendFrom(i, str, builder);
        }
        HttpUrlBuilder urlBuilder = new HttpUrlBuilder(0);
        ParsedUrl parsed = null;
        // Same ws and wss rewrite as webUrl, but parsing goes through HttpUrlBuilder. Only a parse
        // result of 1 counts as success, and any other result leads to the
        // IllegalArgumentException below.
        if (urlBuilder.parse(null, url) == 1) {
            parsed = urlBuilder.build();
        }
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: ".concat(url));
        }
        // Stored for build, which refuses to run without it.
        database = parsed;
    }

    /**
     * Starts a request builder with GET and a header map. Type 2 creates ParamMap(2), and every
     * other value creates ParamMap(0).
     */
    public DeviceUseDao(int type) {
        switch (type) {
            case 2:
                methodName = "GET";
                statement = new ParamMap(2);
                return;
            default:
                methodName = "GET";
                statement = new ParamMap(0);
                return;
        }
    }

    /**
     * Leaves every field null, so the Room methods need database, statement, body and methodName
     * assigned before use.
     */
    public DeviceUseDao() {}

    public RoomDatabase getDb() {
        return (RoomDatabase) database;
    }

    /** Statement 4: DELETE FROM deviceuse WHERE TimeStamp < ?. */
    public SharedSQLiteStatement getDeleteBeforeStatement() {
        return (SharedSQLiteStatement) body;
    }

    // The same queries under the names the callers use.
    public ArrayList<DeviceUseTable> queryByDate(String userId, String timeDay) {
        // Forwards unchanged, so userId binds parameter 1 and timeDay binds parameter 2.
        return queryDeviceUse(userId, timeDay);
    }

    public void delete(String userId, String date, String value) {
        // Argument order is the bind order: userId is parameter 1, date is 2 and value is 3.
        deleteDeviceUse(userId, date, value);
    }
}
