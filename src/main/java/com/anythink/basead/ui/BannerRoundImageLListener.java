/*
 * Shows a loaded bitmap in a RoundImageView only when the callback's first argument matches
 * bannerAdView.f_3.L(); failed loads change nothing.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.internal.o8;
import com.anythink.core.common.ui.component.RoundImageView;

final class BannerRoundImageLListener implements o8.f {
    final BannerAdView bannerAdView;
    final RoundImageView view;

    BannerRoundImageLListener(BannerAdView bannerAdView, RoundImageView roundImageView) {
        this.bannerAdView = bannerAdView;
        this.view = roundImageView;
    }

    @Override // com.alipay.internal.o8.f
    public final void onSuccess(String str, Bitmap bitmap) {
        // L() is read on each success, so the match uses its value at callback time, and two nulls
        // count as equal.
        if (TextUtils.equals(this.bannerAdView.f_3.L(), str)) {
            this.view.setImageBitmap(bitmap);
        }
    }

    @Override // com.alipay.internal.o8.f
    public final void onFail(String str, String str2) {
    }
}
