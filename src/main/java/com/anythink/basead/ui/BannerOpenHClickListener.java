/*
 * Click handler that calls WebLandPageActivity.a with the banner's context, f_3, e_3 and f_3.h().
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerOpenHClickListener implements View.OnClickListener {
    final BannerAdView bannerAdView;

    BannerOpenHClickListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view plays no part; every argument is taken from the banner when the click
        // happens.
        WebLandPageActivity.a(this.bannerAdView.getContext(), this.bannerAdView.f_3, this.bannerAdView.e_3, this.bannerAdView.f_3.h());
    }
}
