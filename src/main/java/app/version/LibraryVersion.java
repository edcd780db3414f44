/*
 * Immutable name-and-version pair with value equality, so it can sit in hash sets and be joined
 * into a "name/version" list elsewhere in the package.
 */
package app.version;

import logging.LogFormatter;

public final class LibraryVersion {
    public final String name;
    public final String version;

    /**
     * A null version is rejected at once, but a null name is accepted.
     */
    public LibraryVersion(String libraryName, String libraryVersion) {
        name = libraryName;
        if (libraryVersion == null) {
            throw new NullPointerException("Null version");
        }
        version = libraryVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return name.equals(that.name) && version.equals(that.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields, so entries with equal names but different versions hash apart.
        return (name.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        return LogFormatter.appendClosing(new StringBuilder("LibraryVersion{libraryName=").append(name).append(", version="), version, "}");
    }

}
