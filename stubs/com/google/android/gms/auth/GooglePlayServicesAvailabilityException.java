// Stand-in for Google sign-in's GooglePlayServicesAvailabilityException (play-services-auth); the Drive client's
// GoogleAccountCredential catches it. The stand-ins never throw it: their Play services are always available.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    GooglePlayServicesAvailabilityException(String message, Intent intent) { super(message, intent); }
}
