/*
 * Holds a key, a label and a list of items, plus one process-wide CopyOnWriteArraySet of
 * listeners. Each accessor first asks CrashGuard.isTracked and returns null if it is true.
 * Otherwise it returns the value inside a try that reports any Throwable to CrashGuard and then
 * returns null.
 */
package app.events2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.crash.CrashGuard;

public final class EventGroup {
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final String key;
    public final String label;
    public final List items;

    /**
     * The list is stored as given, not copied, so the caller's later changes show up in getItems.
     */
    public EventGroup(String key, String label, List items) {
        this.key = key;
        this.label = label;
        this.items = items;
    }

    /**
     * The check is keyed on the class rather than an instance, because the field is static.
     */
    public static final CopyOnWriteArraySet getListeners() {
        if (CrashGuard.isTracked(EventGroup.class)) {
            return null;
        }
        try {
            return listeners;
        } catch (Throwable th) {
            CrashGuard.reportCrash(th, EventGroup.class);
            return null;
        }
    }

    public final String getKey() {
        if (CrashGuard.isTracked(this)) {
            return null;
        }
        try {
            return key;
        } catch (Throwable th) {
            CrashGuard.reportCrash(th, this);
            return null;
        }
    }

    public final ArrayList getItems() {
        if (CrashGuard.isTracked(this)) {
            return null;
        }
        try {
            // Returns a copy, so changing the result leaves items untouched. A null items list
            // makes the ArrayList constructor throw, and the catch turns that into a null return.
            return new ArrayList(items);
        } catch (Throwable th) {
            CrashGuard.reportCrash(th, this);
            return null;
        }
    }
}
