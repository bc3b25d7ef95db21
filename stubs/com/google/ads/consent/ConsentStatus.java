// Stand-in for Google's consent SDK, which is not rebuilt here: the user's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
