/*
 * A renderer the native ad SDK calls in two steps: createView builds a vertical white layout
 * holding a title, a description and a call-to-action button and keeps references to them, then
 * renderAdView fills those views from the ad. Because the child views are fields, renderAdView
 * writes into the layout createView built most recently, and getClickView returns that layout's
 * button so a click on it can be registered.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Builds the native ad's view: title, description and a button. A click on the button counts as
 * a click on the ad.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    private final Context context;
    private TextView titleView;
    private TextView descView;
    private Button ctaView;

    public NativeDemoRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        titleView = new TextView(this.context);
        titleView.setTextColor(Color.BLACK);
        descView = new TextView(this.context);
        descView.setTextColor(Color.DKGRAY);
        ctaView = new Button(this.context);
        layout.addView(titleView);
        layout.addView(descView);
        layout.addView(ctaView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescriptionText());
        ctaView.setText(ad.getCallToActionText());
    }

    /**
     * Null until createView has run.
     */
    public View getClickView() {
        return ctaView;
    }
}
