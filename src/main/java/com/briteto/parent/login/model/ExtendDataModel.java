/*
 * Holds two popup flags that start false and change only through their setters; each getter
 * returns the value last set, with no other logic between them.
 */
package com.briteto.parent.login.model;

public final class ExtendDataModel {
    public static final int $stable = 8;
    private boolean NewUserPopup;
    private boolean EvaluatePopup;

    public final boolean getEvaluatePopup() {
        return this.EvaluatePopup;
    }

    public final boolean getNewUserPopup() {
        return this.NewUserPopup;
    }

    public final void setEvaluatePopup(boolean z) {
        this.EvaluatePopup = z;
    }

    public final void setNewUserPopup(boolean z) {
        this.NewUserPopup = z;
    }
}
