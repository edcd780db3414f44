/*
 * Stores total and used voucher counts, both 0 by default.
 */
package com.briteto.parent.screenshot.model;

public final class VoucherInfoData {
    public static final int $stable = 8;
    private int UsedVoucherCount;
    private int VoucherCount;

    /**
     * Derived rather than stored: 5 vouchers with 2 used gives 3. The result is not clamped, so 2
     * with 5 used gives -3.
     */
    public final int getAvailableVoucherCount() {
        return this.VoucherCount - this.UsedVoucherCount;
    }

    public final int getUsedVoucherCount() {
        return this.UsedVoucherCount;
    }

    public final int getVoucherCount() {
        return this.VoucherCount;
    }

    public final void setUsedVoucherCount(int i) {
        this.UsedVoucherCount = i;
    }

    public final void setVoucherCount(int i) {
        this.VoucherCount = i;
    }
}
