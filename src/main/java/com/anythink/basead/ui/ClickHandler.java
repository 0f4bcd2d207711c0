/*
 * Routes each click to BaseScreenAdView's static handler with the ad view given at construction;
 * the clicked view itself is ignored.
 */
package com.anythink.basead.ui;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
    final BaseScreenAdView screenAdView;

    ClickHandler(BaseScreenAdView baseScreenAdView) {
        this.screenAdView = baseScreenAdView;
    }

    @Override
    public final void onClick(View view) {
        BaseScreenAdView.handleViewClick(this.screenAdView);
    }
}
