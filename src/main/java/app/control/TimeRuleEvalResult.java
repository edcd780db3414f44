/*
 * Immutable pair of a lock decision and a delay in milliseconds, compared by value and printed as
 * both fields.
 */
package app.control;

public final class TimeRuleEvalResult {
    public final boolean isLock;
    public final long nextDelayMs;

    public TimeRuleEvalResult(final boolean isLock, final long nextDelayMs) {
        this.isLock = isLock;
        this.nextDelayMs = nextDelayMs;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeRuleEvalResult)) {
            return false;
        }
        final TimeRuleEvalResult timeRuleEvalResult = (TimeRuleEvalResult)o;
        // Two results are equal only when both the flag and the delay match.
        return this.isLock == timeRuleEvalResult.isLock && this.nextDelayMs == timeRuleEvalResult.nextDelayMs;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the boolean hash plus the long hash, so (true, 0) gives 1231*31 + 0 =
        // 38161.
        return Boolean.hashCode(this.isLock) * 31 + Long.hashCode(this.nextDelayMs);
    }

    @Override
    public final String toString() {
        // Renders as TimeRuleEvalResult(isLock=true, nextDelayMs=60000) for those values.
        final StringBuilder sb = new StringBuilder("TimeRuleEvalResult(isLock=");
        sb.append(this.isLock);
        sb.append(", nextDelayMs=");
        sb.append(this.nextDelayMs);
        sb.append(')');
        return sb.toString();
    }
}
