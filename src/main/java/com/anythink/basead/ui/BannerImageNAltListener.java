/*
 * Sets the ImageView's bitmap when a load succeeds for the same string that bannerAdView.f_3.N()
 * returns at callback time; other results and failures are ignored.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.internal.o8;

final class BannerImageNAltListener implements o8.f {
    final BannerAdView bannerAdView;
    final ImageView view;

    BannerImageNAltListener(BannerAdView bannerAdView, ImageView imageView) {
        this.bannerAdView = bannerAdView;
        this.view = imageView;
    }

    @Override // com.alipay.internal.o8.f
    public final void onSuccess(String str, Bitmap bitmap) {
        // N() is read when the callback fires, not when the listener is built, so its value at
        // that moment decides the match.
        if (TextUtils.equals(this.bannerAdView.f_3.N(), str)) {
            this.view.setImageBitmap(bitmap);
        }
    }

    @Override // com.alipay.internal.o8.f
    public final void onFail(String str, String str2) {
    }
}
