/*
 * Builds the space-separated "name/version" text for a set of libraries. The fixed part is joined
 * once at construction. describe() appends whatever is currently in the shared HashSet held by the
 * extras holder, reading it under that set's own lock.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final ObjectHolder extras;
    public final String joined;

    public LibraryVersions(Set libraries, ObjectHolder extras) {
        this.joined = joinVersions(libraries);
        this.extras = extras;
    }

    /**
     * Each entry becomes "name/version", with one space between entries and none trailing; for
     * example, {a 1, b 2} gives "a/1 b/2" in the set's iteration order, and an empty set gives "".
     */
    public static String joinVersions(Set libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = libraries.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = (LibraryVersion) iterator.next();
            builder.append(version.name);
            builder.append('/');
            builder.append(version.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /**
     * Returns just the fixed text when the shared set is empty; otherwise it adds a space and the
     * joined current contents.
     */
    public final String describe() {
        String joined = this.joined;
        ObjectHolder params = this.extras;
        Set defaultLibraries;
        synchronized ((HashSet) params.value) {
            defaultLibraries = Collections.unmodifiableSet((HashSet) params.value);
        }
        if (defaultLibraries.isEmpty()) {
            return joined;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(joined);
        sb.append(' ');
        Set currentLibraries;
        // The set is copied while its lock is held, so joinVersions iterates a private snapshot
        // rather than the live set.
        synchronized ((HashSet) params.value) {
            currentLibraries = new HashSet((HashSet) params.value);
        }
        sb.append(joinVersions(currentLibraries));
        return sb.toString();
    }

}
