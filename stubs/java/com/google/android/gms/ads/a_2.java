// Stand-in for Google Mobile Ads' AdListener under its short name, written for this project; a()
// (ad closed) is never called, since no ad ever shows.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
    public void a() {
    }
}
