/*
 * On click, starts WebLandPageActivity.a with the banner's context, f_3, e_3 and the value of
 * f_3.h().
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerLandHClickListener implements View.OnClickListener {
    final BannerAdView bannerAdView;

    BannerLandHClickListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The banner fields are read on each click rather than stored, so later changes to f_3 or
        // e_3 are picked up.
        WebLandPageActivity.a(this.bannerAdView.getContext(), this.bannerAdView.f_3, this.bannerAdView.e_3, this.bannerAdView.f_3.h());
    }
}
