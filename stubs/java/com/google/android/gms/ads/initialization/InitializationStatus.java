// Stand-in for the Mobile Ads SDK's initialisation status (not served): only a type.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
