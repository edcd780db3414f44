/*
 * Uploads stored ANR reports in a single pass: it lists matching files in the instrument
 * directory, builds a report entry from each, keeps the valid ones, sorts them and sends the first
 * few as one JSON array. The two flags are shared static state, though uploadAnrReports neither
 * reads nor writes them. Any throwable from the pass goes to CrashGuard instead of reaching the
 * caller.
 */
package app.anr;

import collections.CollectionUtils2;
import collections.IntIterator;

import app.crash.CrashGuard;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import model.ReportEntry;

import monitor.AnrSwitch;
import features.ReportFileFilter;

import parser.ReportFactory;

import progression.RangeCursor;

import app.push.util2.PushUtils;

import ranges.HttpClient;

public abstract class AnrReporter {
    public static final AtomicBoolean uploading = new AtomicBoolean(false);
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static final void uploadAnrReports() {
        boolean tracked = CrashGuard.isTracked(AnrReporter.class);
        try {
            // Nothing is listed or sent when CrashGuard already tracks this class or the switch is
            // off.
            if (tracked || AnrSwitch.isDisabled()) return;
            var anrDir = PushUtils.getInstrumentDir();
            var files = (anrDir != null
                    ? anrDir.listFiles(new ReportFileFilter(2))
                    : null);
            // A missing directory and a failed listing both give null, so the pass goes on with no
            // entries rather than failing.
            if (files == null)  files = new File[0];

            var entries = new java.util.ArrayList<ReportEntry>(files.length);
            for (var file : files) entries.add(ReportFactory.fromFile(file));

            var complete = new java.util.ArrayList<ReportEntry>();
            // Entries that fail isValid are dropped before sorting and are never sent.
            for (var e : entries) if (e.isValid()) complete.add(e);

            var sorted = CollectionUtils2.sortedWith(new com.huawei.map.a_2(7), complete);

            // At most five reports are sent per upload.
            var batch = new org.json.JSONArray();
            // With 8 valid reports max is 5 and indices 0 to 4 are sent; with 3 it is 3; with none
            // the loop does not run.
            int max = Math.min(sorted.size(), 5);
            Iterator indices = HttpClient.until(0, max).iterator();
            while (((RangeCursor) indices).hasMore) {
                batch.put(sorted.get(((IntIterator) indices).nextInt()));
            }

            // The upload runs even when the batch is empty, and the callback gets the whole sorted
            // list, not just the batch.
            PushUtils.uploadReports("anr_reports", batch, new StatusBarUtils(sorted, 0));

        } catch (Throwable t) {
            // Catching Throwable keeps any failure, errors included, from leaving this method.
            CrashGuard.reportCrash(t, AnrReporter.class);
        }
    }

}
