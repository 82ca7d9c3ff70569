// Stand-in for Google Mobile Ads: loads a native ad; hands plain test ads to the app, app-install and content in turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {

    private static int loads;
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // One counter, shared by every loader, alternates the format: load 0 gives app-install,
        // load 1 content, load 2 app-install again, while the real SDK picks whichever format
        // fills.
        final boolean content = loads++ % 2 == 1;
        // A load fails with no fill when the listener for this turn's format was never registered,
        // even if the other listener was.
        final boolean fail = MobileAds.isTestFailure() || (content ? builder.contentListener : builder.appInstallListener) == null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else if (content) {
                builder.contentListener.onContentAdLoaded(new TestContentAd());
                builder.adListener.onAdLoaded();
            } else {
                builder.appInstallListener.onAppInstallAdLoaded(new TestAppInstallAd());
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context and the ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        /**
         * The options are dropped, so no video setting reaches the test ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class TestImage extends NativeAd.Image {
        private final int color;

        TestImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }

    private static class TestAppInstallAd extends NativeAppInstallAd {
        private final VideoController videoController = new VideoController(false);

        public CharSequence getHeadline() {
            return "Anuncio de prueba";
        }

        public CharSequence getBody() {
            return "Este es un anuncio de prueba.";
        }

        public CharSequence getCallToAction() {
            return "Instalar";
        }

        public NativeAd.Image getIcon() {
            return new TestImage(Color.GRAY);
        }

        public List<NativeAd.Image> getImages() {
            return Collections.singletonList(new TestImage(Color.LTGRAY));
        }

        public CharSequence getPrice() {
            return "Gratis";
        }

        public CharSequence getStore() {
            return "Tienda";
        }

        public Double getStarRating() {
            return 4.5;
        }

        public VideoController getVideoController() {
            return videoController;
        }
    }

    private static class TestContentAd extends NativeContentAd {
        public CharSequence getHeadline() {
            return "Anuncio de prueba";
        }

        public CharSequence getBody() {
            return "Este es un anuncio de contenido de prueba.";
        }

        public CharSequence getCallToAction() {
            return "Ver más";
        }

        public CharSequence getAdvertiser() {
            return "Anunciante";
        }

        public List<NativeAd.Image> getImages() {
            return Collections.singletonList(new TestImage(Color.LTGRAY));
        }

        public NativeAd.Image getLogo() {
            return new TestImage(Color.GRAY);
        }
    }
}
