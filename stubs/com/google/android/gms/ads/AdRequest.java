/*
 * Stand-in for the ads SDK's AdRequest (an ad service is not rebuilt here): an empty request that
 * only lets the app's ad calls run, with no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

}
