/*
 * Static argument checks that throw IllegalArgumentException with the given field name in the
 * message, and return the checked value so they can be used inline.
 */
package app.preconditions;

public final class Preconditions {

    public static <T> T checkStateValue(String fieldName, T value, boolean checker) {
        checkState(fieldName, checker);
        return value;
    }

    public static void checkState(String fieldName, boolean checker) {
        if (!checker) {
            throw new IllegalArgumentException("state should be: " + fieldName);
        }
    }

    /**
     * For example, checkNotNull("route", null) throws with the message "route can not be null"; a
     * non-null value is returned unchanged.
     */
    public static <T> T checkNotNull(String fieldName, T value) {
        if (value == null) {
            throw new IllegalArgumentException(fieldName + " can not be null");
        }
        return value;
    }
}
