/*
 * Lists four membership periods, with UNKNOWN last. The static block wraps values() in a Kotlin
 * EnumEntries list, which getEntries returns in declaration order.
 */
package com.briteto.parent.me.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ProfileMembershipPeriod {
    YEAR,
    QUARTER,
    MONTH,
    UNKNOWN;

    private static final EnumEntries<ProfileMembershipPeriod> entries;

    static {
        ProfileMembershipPeriod[] values = values();

        entries = EnumEntriesKt.enumEntries(values);
    }

    public static EnumEntries<ProfileMembershipPeriod> getEntries() {
        return entries;
    }
}
