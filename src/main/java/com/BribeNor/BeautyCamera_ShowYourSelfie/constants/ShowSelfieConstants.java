/*
 * Parallel arrays for the share screen. The three more-apps entries share one index across icons,
 * names and links. The rating arrays are indexed by the rating itself. Each group must keep the
 * same length and order, or an index picks mismatched items.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.constants;

import com.practical.truth.expression.R;

/**
 * The share screen's more-apps list and, per rating (0 bad, 1 good, 2 excellent), its texts and
 * rate button.
 */
public class ShowSelfieConstants {
    public static final int[] APP_ICONS = {R.drawable.app_collage, R.drawable.app_stickers, R.drawable.app_editor};
    public static final String[] APP_NAMES = {"Photo Collage", "Stickers", "Photo Editor"};
    /**
     * Each entry is a Play Store search URL for that kind of app.
     */
    public static final String[] APP_LINKS = {
            "https://play.google.com/store/search?q=photo%20collage&c=apps",
            "https://play.google.com/store/search?q=photo%20stickers&c=apps",
            "https://play.google.com/store/search?q=photo%20editor&c=apps",
    };

    public static final String[] INFORMATION1_TEXTS = {
            "We are sorry to hear that.", "Thank you!", "We are glad you love it!"};
    public static final String[] INFORMATION2_TEXTS = {
            "Tell us what went wrong and we will fix it.",
            "Tell us how we can make it better.",
            "Please rate us in the store."};
    /**
     * Bad and good both use the mail image, in line with their feedback texts; only excellent gets
     * the star.
     */
    public static final int[] RATE_IMAGES = {R.drawable.rate_mail, R.drawable.rate_mail, R.drawable.rate_star};
    public static final String[] RATE_TEXTS = {"Send feedback", "Send suggestion", "Rate us"};
    public static final int[] RATE_BACKGROUNDS = {
            R.drawable.rate_bg_bad, R.drawable.rate_bg_good, R.drawable.rate_bg_excellent};
}
