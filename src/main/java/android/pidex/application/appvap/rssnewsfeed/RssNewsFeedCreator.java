/*
 * Parcelable creator for RssNewsFeed: createFromParcel rebuilds a feed through its Parcel
 * constructor, and newArray sizes arrays; both delegate to the named helpers.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.os.Parcel;
import android.os.Parcelable;

class RssNewsFeedCreator implements Parcelable.Creator<RssNewsFeed> {
	public RssNewsFeed createFeed(Parcel parcel) {
		return new RssNewsFeed(parcel);
	}

	public RssNewsFeed[] newFeedArray(int size) {
		return new RssNewsFeed[size];
	}

	@Override
	public RssNewsFeed createFromParcel(Parcel arg0) {
		return createFeed(arg0);
	}

	@Override
	public RssNewsFeed[] newArray(int arg0) {
		return newFeedArray(arg0);
	}
}
