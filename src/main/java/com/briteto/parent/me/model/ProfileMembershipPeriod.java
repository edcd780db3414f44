package com.briteto.parent.me.model;

import nk.a_2;

import sh.c_2;

public enum ProfileMembershipPeriod {
    YEAR,
    QUARTER,
    MONTH,
    UNKNOWN;

    /**
     * entries is built once, when the class loads, from values().
     */
    private static final a_2 entries;

    static {
        ProfileMembershipPeriod[] values = values();

        entries = c_2.q(values);
    }

    public static a_2 getEntries() {
        return entries;
    }
}
