/*
 * Options object for the location API with nine fields, usable as a map key or compared through
 * equals and hashCode. DEFAULT is the shared instance; since the constructor is package-private,
 * other packages can only use DEFAULT.
 */
package app.location;

import gmsclient.ObjectUtils;

public final class LocationOptions implements com.google.android.gms.common.api.a_2.d_2 {

    private final boolean enableAnalytics;
    private final String accountName;
    private final boolean enableLogging;
    private final boolean enableDebug;
    private final String userId;
    private final String sessionId;
    private final Long startTime;
    private final Long endTime;
    private final boolean enableTracking;

    /**
     * Built with ten arguments, the last being the LocationOptionsMarker parameter passed as null.
     */
    public static final LocationOptions DEFAULT = new LocationOptions(false, false, null,  false, null, null, false, null, null, null);

    // Every instance holds the default values; the arguments are not stored.
    LocationOptions(
            boolean enableTracking,
            boolean enableAnalytics,
            String accountName,
            boolean enableLogging,
            String userId,
            String sessionId,
            boolean enableDebug,
            Long startTime,
            Long endTime,
            LocationOptionsMarker notInstantiable) {
        this.enableTracking = false;
        this.enableAnalytics = false;
        this.accountName = null;
        this.enableLogging = false;
        this.enableDebug = false;
        this.userId = null;
        this.sessionId = null;
        this.startTime = null;
        this.endTime = null;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof LocationOptions)) {
            return false;
        }
        LocationOptions options = (LocationOptions) object;
        boolean enableTracking = options.enableTracking;
        // Only the five reference fields take part, each through ObjectUtils.equal. The
        // constructor stores the same values every time, so any two instances compare equal.
        return ObjectUtils.equal(this.accountName, options.accountName)
                && ObjectUtils.equal(this.userId, options.userId)
                && ObjectUtils.equal(this.sessionId, options.sessionId)
                && ObjectUtils.equal(this.startTime, options.startTime)
                && ObjectUtils.equal(this.endTime, options.endTime);
    }

    @Override
    public final int hashCode() {
        // Hashes all nine fields. Every instance holds identical values, so all instances share
        // one hash code, which matches equals treating them all as equal.
        return ObjectUtils.hash(enableTracking, enableAnalytics, accountName, enableLogging,
                    enableDebug, userId, sessionId, startTime, endTime);
    }
}
