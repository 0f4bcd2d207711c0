/*
 * Shows a loaded bitmap in the given ImageView, but only for a success whose first argument equals
 * bannerAdView.f_3.N(); failures leave the view alone.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.internal.o8;

final class BannerImageNListener implements o8.f {
    final BannerAdView bannerAdView;
    final ImageView view;

    BannerImageNListener(BannerAdView bannerAdView, ImageView imageView) {
        this.bannerAdView = bannerAdView;
        this.view = imageView;
    }

    @Override // com.alipay.internal.o8.f
    public final void onSuccess(String str, Bitmap bitmap) {
        // TextUtils.equals counts two nulls as equal, so a null argument still matches when N()
        // also returns null.
        if (TextUtils.equals(this.bannerAdView.f_3.N(), str)) {
            this.view.setImageBitmap(bitmap);
        }
    }

    @Override // com.alipay.internal.o8.f
    public final void onFail(String str, String str2) {
    }
}
