/*
 * On click, opens WebLandPageActivity through its static a method, passing the banner's context,
 * f_3, e_3 and f_3.g().
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerLandGClickListener implements View.OnClickListener {
    final BannerAdView bannerAdView;

    BannerLandGClickListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // f_3 and e_3 are read at click time, so the banner's values at that moment are passed.
        WebLandPageActivity.a(this.bannerAdView.getContext(), this.bannerAdView.f_3, this.bannerAdView.e_3, this.bannerAdView.f_3.g());
    }
}
