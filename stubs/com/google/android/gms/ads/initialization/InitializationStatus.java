// Stand-in for the Google Mobile Ads SDK, which no registry here serves: called members only.
// It shows no ads and makes no network call.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
