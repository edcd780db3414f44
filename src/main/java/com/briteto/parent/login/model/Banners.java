package com.briteto.parent.login.model;

import java.util.Collections;

import java.util.List;

public final class Banners {
    public static final int $stable = 8;
    private final boolean IsEnable = true;
    /**
     * Both fields are final with no setters, so every instance holds IsEnable true and BannerList
     * empty.
     */
    private final List<Banner> BannerList = Collections.emptyList();

    public final List<Banner> getBannerList() {
        return BannerList;
    }

    public final boolean getIsEnable() {
        return IsEnable;
    }
}
