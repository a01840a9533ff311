package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

/**
 * The ad server's answer to the ad check: passed selects the house interstitial.
 */
public class AdCheckResponse {
    private boolean passed;

    public AdCheckResponse(boolean passed) {
        this.passed = passed;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
