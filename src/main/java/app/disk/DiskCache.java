package app.disk;

import app.coroutine.SuspendTask;
import app.crypto.NetworkState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

/**
 * A size-bounded cache of files under one directory, two files a key, with a journal
 * ("journal") that records every edit: DIRTY when an edit starts, CLEAN with the file lengths
 * when it is committed, REMOVE when it is dropped or removed, READ when a snapshot is taken.
 * On open the journal is replayed; entries with a DIRTY line and no CLEAN or REMOVE after it
 * are deleted. Trimming to maxSize and compacting the journal run on [dispatcher] through
 * SuspendTask kind 7 once the cache is initialized.
 */
public final class DiskCache {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION = "1";
    static final int APP_VERSION = 3;
    static final int VALUE_COUNT = 2;
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    /** Keys are 1 to 120 characters of a-z, 0-9, '_' and '-'. */
    public static final Regex keyPattern = new Regex("[a-z0-9_-]{1,120}");

    public final Path directory;
    public final long maxSize;
    public final Path journalFile;
    public final Path journalFileTmp;
    public final Path journalFileBackup;
    public final LinkedHashMap<String, DiskCacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    public final CoroutineScope cleanupScope;
    public final FileSystem fileSystem;
    public long size;
    public int operationCount;
    public BufferedSink journalWriter;
    public boolean hasJournalErrors;
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;

    public DiskCache(long maxSize, CoroutineDispatcher dispatcher, FileSystem fileSystem, Path directory) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.directory = directory;
        this.maxSize = maxSize;
        this.fileSystem = fileSystem;
        this.journalFile = directory.resolve(JOURNAL_FILE);
        this.journalFileTmp = directory.resolve(JOURNAL_FILE_TMP);
        this.journalFileBackup = directory.resolve(JOURNAL_FILE_BACKUP);
        this.cleanupScope = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(dispatcher.limitedParallelism(1, null)));
    }

    /** Reads the journal (or starts a new one) once, before the first use. */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        try {
            fileSystem.delete(journalFileTmp, false);
            if (fileSystem.exists(journalFileBackup)) {
                if (fileSystem.exists(journalFile)) {
                    fileSystem.delete(journalFileBackup, false);
                } else {
                    fileSystem.atomicMove(journalFileBackup, journalFile);
                }
            }
            if (fileSystem.exists(journalFile)) {
                try {
                    readJournal();
                    processJournal();
                    initialized = true;
                    return;
                } catch (IOException e) {
                    // A corrupt journal drops the whole cache and starts over.
                }
                try {
                    delete();
                } finally {
                    closed = false;
                }
            }
            writeJournal();
            initialized = true;
        } catch (IOException e) {
            throw new IllegalStateException("cache directory unusable: " + directory, e);
        }
    }

    private void readJournal() throws IOException {
        BufferedSource source = Okio.buffer(fileSystem.source(journalFile));
        try {
            String magic = source.readUtf8LineStrict();
            String version = source.readUtf8LineStrict();
            String appVersion = source.readUtf8LineStrict();
            String valueCount = source.readUtf8LineStrict();
            String blank = source.readUtf8LineStrict();
            if (!MAGIC.equals(magic) || !VERSION.equals(version) || !String.valueOf(APP_VERSION).equals(appVersion)
                    || !String.valueOf(VALUE_COUNT).equals(valueCount) || blank.length() > 0) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + appVersion + ", "
                        + valueCount + ", " + blank + "]");
            }
            int lineCount = 0;
            while (true) {
                String line;
                try {
                    line = source.readUtf8LineStrict();
                } catch (java.io.EOFException e) {
                    break;
                }
                readJournalLine(line);
                lineCount++;
            }
            operationCount = lineCount - lruEntries.size();
            if (!source.exhausted()) {
                writeJournal();
            } else {
                journalWriter = newJournalWriter();
            }
        } finally {
            source.close();
        }
    }

    private BufferedSink newJournalWriter() throws IOException {
        return Okio.buffer(fileSystem.appendingSink(journalFile, false));
    }

    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            if (firstSpace == REMOVE.length() && line.startsWith(REMOVE)) {
                lruEntries.remove(key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }
        DiskCacheEntry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new DiskCacheEntry(this, key);
            lruEntries.put(key, entry);
        }
        if (secondSpace != -1 && firstSpace == CLEAN.length() && line.startsWith(CLEAN)) {
            String[] parts = line.substring(secondSpace + 1).split(" ");
            entry.readable = true;
            entry.currentEditor = null;
            setLengths(entry, parts, line);
        } else if (secondSpace == -1 && firstSpace == DIRTY.length() && line.startsWith(DIRTY)) {
            entry.currentEditor = new NetworkState(this, entry);
        } else if (!(secondSpace == -1 && firstSpace == READ.length() && line.startsWith(READ))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    private static void setLengths(DiskCacheEntry entry, String[] parts, String line) throws IOException {
        if (parts.length != VALUE_COUNT) {
            throw new IOException("unexpected journal line: " + line);
        }
        try {
            for (int i = 0; i < parts.length; i++) {
                entry.lengths[i] = Long.parseLong(parts[i]);
            }
        } catch (NumberFormatException e) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Adds up the clean entries and deletes the files of entries left in an edit. */
    private void processJournal() throws IOException {
        long total = 0;
        Iterator<DiskCacheEntry> it = lruEntries.values().iterator();
        while (it.hasNext()) {
            DiskCacheEntry entry = it.next();
            if (entry.currentEditor == null) {
                for (int i = 0; i < VALUE_COUNT; i++) {
                    total += entry.lengths[i];
                }
            } else {
                entry.currentEditor = null;
                for (int i = 0; i < VALUE_COUNT; i++) {
                    fileSystem.delete((Path) entry.cleanFiles.get(i), false);
                    fileSystem.delete((Path) entry.dirtyFiles.get(i), false);
                }
                it.remove();
            }
        }
        size = total;
    }

    /** Writes a new journal from the entries in memory, replacing the current one. */
    public synchronized void writeJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        fileSystem.createDirectories(directory, false);
        BufferedSink writer = Okio.buffer(fileSystem.sink(journalFileTmp, false));
        try {
            writer.writeUtf8(MAGIC).writeByte('\n');
            writer.writeUtf8(VERSION).writeByte('\n');
            writer.writeDecimalLong(APP_VERSION).writeByte('\n');
            writer.writeDecimalLong(VALUE_COUNT).writeByte('\n');
            writer.writeByte('\n');
            for (DiskCacheEntry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.writeUtf8(DIRTY).writeByte(' ').writeUtf8(entry.key).writeByte('\n');
                } else {
                    writer.writeUtf8(CLEAN).writeByte(' ').writeUtf8(entry.key);
                    for (long length : entry.lengths) {
                        writer.writeByte(' ').writeDecimalLong(length);
                    }
                    writer.writeByte('\n');
                }
            }
        } finally {
            writer.close();
        }
        if (fileSystem.exists(journalFile)) {
            fileSystem.atomicMove(journalFile, journalFileBackup);
            fileSystem.atomicMove(journalFileTmp, journalFile);
            fileSystem.delete(journalFileBackup, false);
        } else {
            fileSystem.atomicMove(journalFileTmp, journalFile);
        }
        journalWriter = newJournalWriter();
        operationCount = 0;
        hasJournalErrors = false;
        rebuildFailed = false;
    }

    /** Compacts the journal (run by the cleanup job once operations pile up). */
    public synchronized void rebuildJournal() throws IOException {
        writeJournal();
    }

    /** A snapshot of the entry for [key], or null when there is no readable entry. */
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        initialize();
        DiskCacheEntry entry = lruEntries.get(key);
        DiskCacheSnapshot snapshot = entry == null ? null : entry.newSnapshot();
        if (snapshot == null) {
            return null;
        }
        operationCount++;
        journalWriter.writeUtf8(READ).writeByte(' ').writeUtf8(key).writeByte('\n');
        journalWriter.flush();
        if (journalRebuildRequired()) {
            launchCleanup();
        }
        return snapshot;
    }

    /** An editor for [key], or null while another edit or a snapshot keeps it busy. */
    public synchronized NetworkState edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        initialize();
        DiskCacheEntry entry = lruEntries.get(key);
        if (entry != null && entry.currentEditor != null) {
            return null;
        }
        if (entry != null && entry.lockCount != 0) {
            return null;
        }
        if (trimFailed || rebuildFailed) {
            launchCleanup();
            return null;
        }
        BufferedSink writer = journalWriter;
        writer.writeUtf8(DIRTY).writeByte(' ').writeUtf8(key).writeByte('\n');
        writer.flush();
        if (hasJournalErrors) {
            return null;
        }
        if (entry == null) {
            entry = new DiskCacheEntry(this, key);
            lruEntries.put(key, entry);
        }
        NetworkState editor = new NetworkState(this, entry);
        entry.currentEditor = editor;
        return editor;
    }

    /** Ends an edit: on success the dirty files become the clean ones, otherwise they are deleted. */
    public synchronized void completeEdit(NetworkState editor, boolean success) throws IOException {
        DiskCacheEntry entry = (DiskCacheEntry) editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("editor is not the entry's current editor");
        }
        if (success && !entry.zombie) {
            for (int i = 0; i < VALUE_COUNT; i++) {
                if (editor.written[i] && !fileSystem.exists((Path) entry.dirtyFiles.get(i))) {
                    editor.setActive(false);
                    return;
                }
            }
            for (int i = 0; i < VALUE_COUNT; i++) {
                Path dirty = (Path) entry.dirtyFiles.get(i);
                Path clean = (Path) entry.cleanFiles.get(i);
                if (fileSystem.exists(dirty)) {
                    fileSystem.atomicMove(dirty, clean);
                } else if (!fileSystem.exists(clean)) {
                    fileSystem.sink(clean, false).close();
                }
                long oldLength = entry.lengths[i];
                Long newLength = fileSystem.metadata(clean).getSize();
                long length = newLength == null ? 0 : newLength;
                entry.lengths[i] = length;
                size = size - oldLength + length;
            }
        } else {
            for (int i = 0; i < VALUE_COUNT; i++) {
                fileSystem.delete((Path) entry.dirtyFiles.get(i), false);
            }
        }
        entry.currentEditor = null;
        if (entry.zombie) {
            removeEntry(entry);
            return;
        }
        operationCount++;
        BufferedSink writer = journalWriter;
        if (success || entry.readable) {
            entry.readable = true;
            writer.writeUtf8(CLEAN).writeByte(' ').writeUtf8(entry.key);
            for (long length : entry.lengths) {
                writer.writeByte(' ').writeDecimalLong(length);
            }
            writer.writeByte('\n');
        } else {
            lruEntries.remove(entry.key);
            writer.writeUtf8(REMOVE).writeByte(' ').writeUtf8(entry.key).writeByte('\n');
        }
        writer.flush();
        if (size > maxSize || journalRebuildRequired()) {
            launchCleanup();
        }
    }

    private boolean journalRebuildRequired() {
        return operationCount >= 2000;
    }

    /** Drops [key]'s entry; false when there is none. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        initialize();
        DiskCacheEntry entry = lruEntries.get(key);
        if (entry == null) {
            return false;
        }
        boolean removed = removeEntry(entry);
        if (removed && size <= maxSize) {
            trimFailed = false;
        }
        return removed;
    }

    /**
     * Deletes the entry's files and journals its removal. An entry still read through a snapshot
     * or being edited only becomes a zombie; it goes when the last user lets go.
     */
    public synchronized boolean removeEntry(DiskCacheEntry entry) {
        try {
            if (entry.lockCount > 0 && journalWriter != null) {
                journalWriter.writeUtf8(DIRTY).writeByte(' ').writeUtf8(entry.key).writeByte('\n');
                journalWriter.flush();
            }
            if (entry.lockCount > 0 || entry.currentEditor != null) {
                entry.zombie = true;
                return true;
            }
            for (int i = 0; i < VALUE_COUNT; i++) {
                fileSystem.delete((Path) entry.cleanFiles.get(i), false);
                size -= entry.lengths[i];
                entry.lengths[i] = 0;
            }
            operationCount++;
            if (journalWriter != null) {
                journalWriter.writeUtf8(REMOVE).writeByte(' ').writeUtf8(entry.key).writeByte('\n');
            }
        } catch (IOException e) {
            // The entry stays in memory; the journal is rewritten by the next cleanup.
            hasJournalErrors = true;
            return false;
        }
        lruEntries.remove(entry.key);
        if (journalRebuildRequired()) {
            launchCleanup();
        }
        return true;
    }

    public synchronized void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Removes least recently used entries until the size fits maxSize. */
    public synchronized void trimToSize() throws IOException {
        while (size > maxSize) {
            if (!removeOldestEntry()) {
                return;
            }
        }
        trimFailed = false;
    }

    private boolean removeOldestEntry() throws IOException {
        for (DiskCacheEntry entry : lruEntries.values()) {
            if (!entry.zombie) {
                return removeEntry(entry);
            }
        }
        return false;
    }

    public synchronized void close() throws IOException {
        if (!initialized || closed) {
            closed = true;
            return;
        }
        List<DiskCacheEntry> entries = new ArrayList<>(lruEntries.values());
        for (DiskCacheEntry entry : entries) {
            if (entry.currentEditor != null) {
                entry.currentEditor.detach();
            }
        }
        trimToSize();
        CoroutineScopeKt.cancel(cleanupScope, null);
        journalWriter.close();
        journalWriter = null;
        closed = true;
    }

    public synchronized void flush() throws IOException {
        if (!initialized) {
            return;
        }
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    /** Closes the cache and deletes everything under its directory. */
    public synchronized void delete() throws IOException {
        close();
        if (fileSystem.exists(directory)) {
            fileSystem.deleteRecursively(directory, false);
        }
    }

    /** Starts the trim and journal rebuild (SuspendTask kind 7) on the cleanup dispatcher. */
    public void launchCleanup() {
        BuildersKt.launch(cleanupScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2) new SuspendTask(this, null, 7));
    }

    public static void validateKey(String key) {
        if (!keyPattern.matches(key)) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + '"');
        }
    }
}
