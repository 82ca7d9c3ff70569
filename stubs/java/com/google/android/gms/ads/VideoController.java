// Stand-in for Google Mobile Ads: the video part of a native ad.
package com.google.android.gms.ads;

public class VideoController {

    private final boolean videoContent;

    VideoController(boolean videoContent) {
        this.videoContent = videoContent;
    }

    public boolean hasVideoContent() {
        return videoContent;
    }
}
