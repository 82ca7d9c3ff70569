/*
 * Shows a native ad in a container: the container is collapsed, grown by animation to 360 dp, and
 * only then is an ad requested. Loading tries the primary unit first and, on failure, the native
 * unit. If that fails too, it reveals a default view and hides the container's parent. Whichever
 * format arrives, app-install or content, is inflated from its own layout, filled from the ad's
 * assets and placed as the container's sole child. A successful load then lets the container size
 * to its content.
 */
package com.dalvatra.sinonimos.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.dalvatra.sinonimosonline.R;

import java.util.List;

public class AdViewHelper {

    /**
     * Must run on a thread with a Looper, as ValueAnimator requires; defaultAd is touched only if
     * both ad units fail.
     */
    public static void showAdsAnimated(Context context, LayoutInflater inflater, ViewGroup adsContainer, View defaultAd) {
        adsContainer.removeAllViews();
        // Starting from zero height hides any previous ad before the animation grows the empty
        // space.
        adsContainer.getLayoutParams().height = 0;

        // With a start delay of 1500 ms and a 400 ms run, the ad request begins about 1.9 s after
        // this call, once the container has reached 360 dp converted to pixels.
        ValueAnimator animator = ValueAnimator.ofInt(0, DimensionUtil.dpToPx(360));
        animator.addUpdateListener(valueAnimator -> setAnimatedHeight(adsContainer, valueAnimator));
        animator.setStartDelay(1500);
        animator.setDuration(400);
        animator.start();

        // Added after start(), yet it still receives the end callback, since that arrives only
        // after the delay and the run have passed.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                loadAdWithFallback(context, inflater, adsContainer, defaultAd, AdConfig.getPrimaryAdUnitId());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The cast holds because the animator was built with ofInt; requestLayout is needed because
     * changing the params field alone does not re-measure the view.
     */
    private static void setAnimatedHeight(ViewGroup target, ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        target.getLayoutParams().height = animatedValue;
        target.requestLayout();
    }

    /**
     * Recursive fallback: on failure the method calls itself with the native unit, which is the
     * stopping case. One loader accepts both formats, so whichever the network returns is
     * rendered.
     */
    private static void loadAdWithFallback(Context context, LayoutInflater inflater, ViewGroup adsContainer, View defaultAd, String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forAppInstallAd(nativeAppInstallAd -> AdViewHelper.inflateAppInstallAd(inflater, adsContainer, nativeAppInstallAd));

        builder.forContentAd(nativeContentAd -> AdViewHelper.inflateContentAd(inflater, adsContainer, nativeContentAd));

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Ends the chain when the failed unit is the native one: the default view is shown
                // and the container's parent, which must be a View, is hidden. Any other unit,
                // such as the primary, retries once with the native unit.
                if (adUnitId.equals(AdConfig.getNativeAdUnitId())) {
                    defaultAd.setVisibility(View.VISIBLE);
                    ((View) adsContainer.getParent()).setVisibility(View.GONE);
                } else {
                    loadAdWithFallback(context, inflater, adsContainer, defaultAd, AdConfig.getNativeAdUnitId());
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Replaces the fixed animated height so the container fits the inflated ad instead
                // of staying at 360 dp.
                adsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adsContainer.requestLayout();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void inflateAppInstallAd(LayoutInflater inflater, ViewGroup adsContainer, NativeAppInstallAd nativeAppInstallAd) {
        // Inflated with no parent, so the layout root's params are not resolved against the
        // container; the cast requires that root to be a NativeAppInstallAdView.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.item_recyclerview_ad_app_install, null);

        populateAppInstallAd(nativeAppInstallAd, adView);

        // Clearing first keeps exactly one ad view in the container.
        adsContainer.removeAllViews();
        adsContainer.addView(adView);
    }

    private static void inflateContentAd(LayoutInflater inflater, ViewGroup adsContainer, NativeContentAd nativeContentAd) {
        NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.item_recyclerview_ad_content, null);

        populateContentAd(nativeContentAd, adView);

        adsContainer.removeAllViews();
        adsContainer.addView(adView);
    }

    /**
     * Each asset view is registered with the ad view before its content is set, and setNativeAd
     * comes last, registering the ad with the finished views.
     */
    private static void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Video ads get the MediaView and hide the static image; otherwise the image view is used
        // and shows the first image, if the ad supplied any.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Absent optional assets use INVISIBLE rather than GONE, so the layout keeps their space;
        // price, store and rating follow the same pattern.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    private static void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView
    ) {
        // Same steps as the app-install case for the content format: the image view shows the
        // first image when present, and a missing logo is made INVISIBLE.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }
}
