/*
 * Fits the listener's image view to a loaded bitmap's shape inside the banner, and runs through
 * post on the banner view after the bitmap has been set.
 */
package com.anythink.basead.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.alipay.internal.c8;

final class BannerBlurAdjustRunnable implements Runnable {
    final Bitmap bitmap;
    final BannerBlurImageListener listener;

    BannerBlurAdjustRunnable(BannerBlurImageListener bannerBlurImageListener, Bitmap bitmap) {
        this.listener = bannerBlurImageListener;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The ratio is width over height in float, so a 300x150 bitmap passes 2.0; entries 0 and 1
        // of the returned array become the new width and height.
        int[] f = c8.f(this.listener.bannerAdView.getWidth(), this.listener.bannerAdView.getHeight(), (float) this.bitmap.getWidth() / this.bitmap.getHeight());
        ViewGroup.LayoutParams layoutParams = this.listener.view.getLayoutParams();
        // A view with no layout params yet keeps its size; calling setLayoutParams again makes the
        // change take effect.
        if (layoutParams != null) {
            layoutParams.width = f[0];
            layoutParams.height = f[1];
            this.listener.view.setLayoutParams(layoutParams);
        }
    }
}
