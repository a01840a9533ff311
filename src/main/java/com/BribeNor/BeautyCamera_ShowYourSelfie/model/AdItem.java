package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

/**
 * One house ad from the ad server: the image to show and the link it opens.
 */
public class AdItem {
    private String imageUrl;
    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
