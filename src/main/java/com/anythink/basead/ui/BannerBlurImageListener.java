/*
 * Image callback for one requested url: on a matching success it shows the bitmap in view, posts a
 * BannerBlurAdjustRunnable to resize that view, and fills blurView with the result of n7.b on the
 * same bitmap; failures change nothing.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.internal.n7;
import com.alipay.internal.o8;
import com.anythink.core.common.res.image.RecycleImageView;

final class BannerBlurImageListener implements o8.f {

    final BannerAdView bannerAdView;
    /**
     * 下载图片地址
     */
    final String url;
    final RecycleImageView view;
    final RecycleImageView blurView;

    BannerBlurImageListener(BannerAdView bannerAdView, String str, RecycleImageView recycleImageView, RecycleImageView recycleImageView2) {
        this.bannerAdView = bannerAdView;
        this.url = str;
        this.view = recycleImageView;
        this.blurView = recycleImageView2;
    }

    @Override // com.alipay.internal.o8.f
    public final void onSuccess(String str, Bitmap bitmap) {
        // A success whose first argument differs from url is skipped, and both views stay as they
        // were.
        if (TextUtils.equals(this.url, str)) {
            this.view.setImageBitmap(bitmap);
            // The resize is queued on the banner view, so it runs after this callback returns and
            // after view has its new bitmap.
            this.bannerAdView.post(new BannerBlurAdjustRunnable(this, bitmap));
            this.blurView.setImageBitmap(n7.b(this.bannerAdView.getContext(), bitmap));
        }
    }

    @Override // com.alipay.internal.o8.f
    public final void onFail(String str, String str2) {
    }
}
