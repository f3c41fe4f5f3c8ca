// Stand-in for Google's mobile ad service, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the real getAdapterStatusMap method.
 */
public interface InitializationStatus {
}
