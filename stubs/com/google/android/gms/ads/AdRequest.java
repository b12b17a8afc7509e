// Stand-in for the ads library's AdRequest: the ad service is not rebuilt here, and no
// registry reached from here serves it. Only the members that Quiz_2 calls.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
