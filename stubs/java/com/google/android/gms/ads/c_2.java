// Stand-in for Google Mobile Ads' AdRequest under its short name, written for this project;
// requests are never filled.
package com.google.android.gms.ads;

public class c_2 extends AdRequest {
    /** The request builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
