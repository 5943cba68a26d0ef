// Stand-in for the Google Mobile Ads SDK, which no registry here serves: called members only.
// It shows no ads and makes no network call.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
