// Stand-in for the ad SDK's MobileAds (an ad service, not rebuilt here): it serves no ads and
// initialising it does nothing, so the application starts as it does with the real SDK.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
