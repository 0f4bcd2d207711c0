/*
 * Forwards a click to onAdClosed on the g1 held in the banner's a_5 field.
 */
package com.anythink.basead.ui;

import android.view.View;

import com.alipay.internal.g1;

final class BannerCloseClickListener implements View.OnClickListener {
    final BannerAdView bannerAdView;

    BannerCloseClickListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        g1 g1Var = this.bannerAdView.a_5;
        // When a_5 is null, the click does nothing.
        if (g1Var != null) {
            g1Var.onAdClosed();
        }
    }
}
