/*
 * Single holder type whose behaviour depends on what its value field holds; each method casts
 * value to the one type it needs, so a method works only on a holder built for that use. The int
 * constructor picks the starting value from kind, and the other constructors store a File or a
 * copied Bundle. Methods cover pivot transforms on a canvas config, popup positioning, zipping
 * files, cancelling or resuming queued continuations, reading notification keys from a bundle,
 * disk-cache lookup, tracking in-flight calls, dispatching window insets, throttling upload
 * progress, and prefix-integer encoding into a buffer.
 */
package app.version;

import android.content.res.Resources;
import android.graphics.Region;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import graphics.CanvasTransform;
import preconditions.Checks;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.google.gson.p_2;
import com.google.gson.y_2;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.drabelia.mkbase.oss.OssProgressState;

import app.guard.FootPrintRepository;

import app.disk.ClosingWrapper;
import app.disk.DiskCache;
import app.disk.DiskCacheEntry;
import app.disk.DiskCacheSnapshot;

import app.crypto.NetworkState;

import kotlinx.coroutines.CancellableContinuation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;

import app.unit.ChildDevice;
import androidx.compose.ui.unit.LayoutDirection;
import app.unit.PackedIntOffset;

import logging.LogFormatter;

import v3.UnitHolder;

import app.data.TaggedHolder;

import collection.ObjectVector;
import kotlin.Unit;
import net.HttpClient;
import ranges.IntSpan;
import checks.StateChecks;
import errors.ExceptionUtils;
import kotlin.jvm.functions.Function0;

public final class ObjectHolder implements UnitHolder, y_2, p_2, OSSProgressCallback, OnApplyWindowInsetsListener {
    /**
     * Volatile, so a reference written by one thread is seen by later reads on others.
     */
    public static volatile ObjectHolder instance;
    /**
     * Tag chosen at construction; the int constructor switches on it to create the starting value.
     */
    public final int kind;
    /**
     * Its runtime type decides which methods can run; calling a method meant for another type
     * fails with ClassCastException.
     */
    public Object value;

    public ObjectHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * j carries the pivot as float bits, x high and y low. Translating to the pivot, rotating,
     * then translating back turns about that point instead of the origin, and reordering the three
     * calls would change the result.
     */
    public final void rotateAround(long j, float f) {
        CanvasTransform config = ((TaggedHolder) this.value).getConfig();
        config.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        config.rotate(f);
        config.translate(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    /**
     * Same pivot sandwich as rotateAround, scaling by f horizontally and f2 vertically.
     */
    public final void scaleAround(long j, float f, float f2) {
        CanvasTransform config = ((TaggedHolder) this.value).getConfig();
        config.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        config.scale(f, f2);
        config.translate(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public final void translate(float f, float f2) {
        ((TaggedHolder) this.value).getConfig().translate(f, f2);
    }

    /**
     * Each axis is aligned separately: x uses the child's left edge plus the offset's high half,
     * and y the top edge plus the low half. Right-to-left flags only the x call. The y result is
     * masked so a negative value cannot spill sign bits into x.
     */
    @Override
    public long calculatePosition(ChildDevice childDevice, long j, LayoutDirection layoutDirection, long j2) {
        long offset = ((PackedIntOffset) ((Function0) this.value).invoke()).packed;
        // x in the high 32 bits, y in the low 32 bits
        return ((long) ExceptionUtils.alignPosition(childDevice.left + ((int) (offset >> 32)), (int) (j2 >> 32), (int) (j >> 32), layoutDirection == LayoutDirection.Ltr) << 32) | (ExceptionUtils.alignPosition(childDevice.top + ((int) (offset & 4294967295L)), (int) (j2 & 4294967295L), (int) (j & 4294967295L), true) & 4294967295L);
    }

    /**
     * Shrinks the stored size by the insets and moves the origin to the top-left inset; for
     * example, a 100x80 size with left 10, top 5, right 20, bottom 5 becomes 70x70, translated by
     * (10, 5).
     */
    public final void setBounds(float left, float top, float right, float bottom) {
        TaggedHolder holder = (TaggedHolder) this.value;
        CanvasTransform config = holder.getConfig();
        float width = Float.intBitsToFloat((int) (holder.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (holder.getSize() & 4294967295L)) - (bottom + top);
        // Repacks width into the high bits and height into the low bits, the same layout getSize
        // uses.
        long floatToRawIntBits = (Float.floatToRawIntBits(height) & 4294967295L) | ((long) Float.floatToRawIntBits(width) << 32);
        boolean z = Float.intBitsToFloat((int) (floatToRawIntBits >> 32)) >= 0.0f && Float.intBitsToFloat((int) (4294967295L & floatToRawIntBits)) >= 0.0f;
        if (!z) {
            // A negative width or height is passed to Checks.fail before the new size is stored.
            Checks.fail("Width and height must be greater than or equal to zero");
        }
        holder.setSize(floatToRawIntBits);
        config.translate(left, top);
    }

    /**
     * Kind 11 holds the archive path that zipFiles writes to.
     */
    public ObjectHolder(String path) {
        this.kind = 11;
        this.value = new File(path);
    }

    /**
     * The entry name is the parent prefix, then a separator unless the prefix is blank, then the
     * file name, so an empty prefix yields just the name. Directories add no entry of their own;
     * they recurse with their path as the new prefix. For example, folder "logs" holding "a.txt"
     * gives the entry "logs" + separator + "a.txt".
     */
    public static void addToZip(ZipOutputStream zipOutputStream, File file, String str) throws IOException {
        StringBuilder sb = LogFormatter.newBuilder(str);
        sb.append(str.trim().length() == 0 ? "" : File.separator);
        sb.append(file.getName());
        String sb2 = sb.toString();
        if (!file.isDirectory()) {
            // Size is logged in whole KB by integer division, so a 1500-byte file shows as 1KB.
            DebugLogger.i("ZipTask", new StringBuilder("current file ").append(sb2).append("/").append(file.getName()).append(" size is ").append(file.length() / 1024L).append("KB").toString());
            // files of 10 MB or more are left out
            if (file.length() < 10485760) {
                // Files are copied in 1 MiB chunks through a buffer of the same size.
                byte[] bArr = new byte[1048576];
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 1048576);
                zipOutputStream.putNextEntry(new ZipEntry(sb2));
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(bArr, 0, read);
                }
                // The input is closed and the entry finished before returning, so the next
                // putNextEntry starts cleanly.
                bufferedInputStream.close();
                zipOutputStream.flush();
                zipOutputStream.closeEntry();
                return;
            }
            return;
        }
        File[] listFiles = file.listFiles();
        for (File file2 : listFiles) {
            addToZip(zipOutputStream, file2, sb2);
        }
    }

    /**
     * The continuations are copied into an array before any is cancelled, so the cancel loop runs
     * over a fixed list even if cancelling changes the vector. Any entry still present afterwards
     * is reported through StateChecks.fail.
     */
    public void cancelAll(CancellationException cancellationException) {
        ObjectVector vector = (ObjectVector) this.value;
        int size = vector.size;
        CancellableContinuation[] continuation2Arr = new CancellableContinuation[size];
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            continuation2Arr[i2] = ((FootPrintRepository) vector.content[i2]).continuation;
        }
        while (i < size) {
            continuation2Arr[i].cancel(cancellationException);
            i++;
        }
        if (vector.size == 0) {
            return;
        }
        StateChecks.fail("uncancelled requests present");
    }

    /**
     * Names in list are resolved as str + "/" + name, and names with no existing file are skipped
     * silently. Each found file goes in at the archive's top level, and a missing target file gets
     * its parent directories created first.
     */
    public final void zipFiles(String str, List list) throws IOException {
        File file = (File) this.value;
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            File file2 = new File(LogFormatter.concat(str, "/", (String) it.next()));
            if (file2.exists()) {
                arrayList.add(file2);
            }
        }
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file), 1048576));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            File file3 = (File) it2.next();
            addToZip(zipOutputStream, file3, "");
        }
        // Closing the stream finishes the archive; an exception in the loop leaves it unclosed.
        zipOutputStream.close();
    }

    /**
     * True when the short "gcm.n.e" key or its "gcm.notification.e" long form holds exactly "1".
     */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Drops the six-character "gcm.n." prefix for log text, so "gcm.n.title" becomes "title";
     * other keys pass through unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Under the cache's lock, marks the state active and fetches the snapshot for the entry's key.
     * A hit is wrapped with mode 0, and a miss returns null.
     */
    public ClosingWrapper lookupSnapshot() throws IOException {
        NetworkState state = (NetworkState) this.value;
        DiskCache cache = (DiskCache) state.cache;
        DiskCacheSnapshot snapshot;
        synchronized (cache) {
            state.setActive(true);
            snapshot = cache.get(((DiskCacheEntry) state.entry).key);
        }
        if (snapshot != null) {
            return new ClosingWrapper(snapshot, 0);
        }
        return null;
    }

    /**
     * Synchronized on this holder, which guards the in-flight deque created for kind 13. A call
     * that is not present, such as one finished twice, raises AssertionError.
     */
    public synchronized void finished(NetworkState call) {
        if (!((ArrayDeque) this.value).remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }

    public boolean getBoolean(String key) {
        String text = getString(key);
        // "1" or any casing of "true" yields true; a missing key yields false.
        return "1".equals(text) || Boolean.parseBoolean(text);
    }

    /**
     * Missing or empty text gives null silently; unparseable text gives null after a warning.
     */
    public Integer getInteger(String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + text + ") into an int");
                return null;
            }
        }
        return null;
    }

    /**
     * Same null rules as getInteger, applied to JSON array text.
     */
    public JSONArray getJSONArray(String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + text + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    /**
     * Lookup order: literal text under key; otherwise a string resource named by key + "_loc_key"
     * in packageName. If key + "_loc_args" holds a JSON array, its elements format that resource,
     * so ["42"] fills the first placeholder. A missing resource or too few arguments gives null
     * with a warning.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        String locKey = getString(key.concat("_loc_key"));
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams",
                    stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        JSONArray array = getJSONArray(key.concat("_loc_args"));
        String[] args;
        if (array == null) {
            args = null;
        } else {
            int length = array.length();
            args = new String[length];
            for (int i = 0; i < length; i++) {
                // optString converts each element to text, so numeric arguments still become
                // strings.
                args[i] = array.optString(i);
            }
        }
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, args);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams",
                    "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                    e);
            return null;
        }
    }

    // falls back to the "gcm.notification." form of a "gcm.n." key
    public String getString(String key) {
        // The given key wins whenever the bundle has it; the long form is used only if present,
        // and otherwise the original key is read, giving the bundle's result for an absent key.
        BaseBundle bundle = (Bundle) this.value;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey;
            if (!key.startsWith("gcm.n.")) {
                altKey = key;
            } else {
                altKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(altKey)) {
                key = altKey;
            }
        }
        return bundle.getString(key);
    }

    // copy that keeps only "google.c.a." keys and "from"
    public Bundle toAnalyticsBundle() {
        Bundle source;
        // Keys are removed from the copy while iterating the source's key set, so the set being
        // iterated is never modified.
        Bundle bundle = new Bundle(source = (Bundle) this.value);
        for (String key : source.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * Resumes every queued continuation in index order with Unit, then empties the vector.
     */
    public void resumeAll() {
        ObjectVector vector = (ObjectVector) this.value;
        IntSpan indices = HttpClient.until(0, vector.size);
        int first = indices.first;
        int last = indices.last;
        // The loop runs from first to last inclusive and is skipped when first exceeds last.
        if (first <= last) {
            while (true) {
                ((FootPrintRepository) vector.content[first]).continuation.resumeWith(Unit.INSTANCE);
                if (first == last) {
                    break;
                }
                first++;
            }
        }
        // Clearing after resuming keeps a later call from resuming the same continuations twice.
        vector.clear();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.value;
        if (!ObjectsCompat.equals(androidx.coordinatorlayout.widget.CoordinatorInsets.lastInsets(layout), insets)) {
            androidx.coordinatorlayout.widget.CoordinatorInsets.setLastInsets(layout, insets);
            int i = 0;
            boolean willNotDraw = true;
            boolean hasTopInset;
            if (insets != null && insets.getSystemWindowInsetTop() > 0) {
                hasTopInset = true;
            } else {
                hasTopInset = false;
            }
            androidx.coordinatorlayout.widget.CoordinatorInsets.setDrawStatusBarBackground(layout, hasTopInset);
            // Drawing stays enabled when there is a status bar background or a view background to
            // paint.
            layout.setWillNotDraw(hasTopInset || layout.getBackground() != null ? false : willNotDraw);
            if (!insets.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior;
                    // A fits-system-windows child's behavior gets the insets first; once one consumes them the rest get none.
                    if (ViewCompat.getFitsSystemWindows(child) && (behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior()) != null
                            && (insets = behavior.onApplyWindowInsets(layout, child, insets)).isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // Progress is a fraction; for example, 512 of 1024 gives 0.5. Values not above the stored
        // progress are ignored, so progress never moves backwards.
        float progress = (float) (currentSize * 1.0 / totalSize);
        OssProgressState state = (OssProgressState) this.value;
        if (!(progress <= state.progress)) {
            // intermediate updates are throttled to one per 50 ms
            if (progress < 1.0F) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - state.lastUpdateTime < 50L) {
                    return;
                }
                // Only accepted intermediate updates reset the throttle clock; a value of 1.0
                // bypasses the throttle and is always stored.
                state.lastUpdateTime = currentTimeMillis;
            }
            state.progress = progress;
            return;
        }
    }

    // writes value with a prefix of prefixMask, continuing in 7-bit groups when it does not fit
    public void writeInt(int value, int prefixMask) {
        // For example, with prefixMask 31 and value 1337: 1337 ≥ 31, so 31 is written, leaving
        // 1306. Then 0x80 | 26 = 154 is written, since 1306 is 10 × 128 + 26. The remainder 10 is
        // below 128, so 10 is written last, giving bytes 31, 154, 10.
        Buffer buffer = (Buffer) this.value;
        if (value < prefixMask) {
            buffer.writeByte(value);
            return;
        }
        buffer.writeByte(prefixMask);
        int rest;
        for (rest = value - prefixMask; rest >= 128; rest >>>= 7) {
            buffer.writeByte(0x80 | rest & 0x7f);
        }
        buffer.writeByte(rest);
    }

    /**
     * Kind 6 holds an observable false flag and kind 9 leaves value null. Kind 10 holds a Region
     * and kind 13 the in-flight deque used by finished. Kind 19 holds a 16-slot vector for
     * cancelAll and resumeAll, kind 22 an insertion-ordered set, and every other kind a plain
     * HashSet such as the one describe reads.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.value = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                return;
            case 9:
                return;
            case 10:
                this.value = new Region();
                return;
            case 13:
                new ArrayDeque<>();
                new ArrayDeque<>();
                this.value = new ArrayDeque<>();
                return;
            case 19:
                this.value = new ObjectVector(new FootPrintRepository[16]);
                return;
            case 22:
                this.value = new LinkedHashSet<>();
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * The bundle is copied, so later puts or removes on the caller's bundle do not change what the
     * getters see.
     */
    public ObjectHolder(Bundle bundle) {
        this.kind = 15;
        this.value = new Bundle(bundle);
    }

}
