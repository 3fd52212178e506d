/*
 * Parcelable creator for RssNewsItem: createFromParcel rebuilds an item through its Parcel
 * constructor, and newArray sizes arrays; both delegate to the named helpers.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.os.Parcel;
import android.os.Parcelable;

class RssNewsItemCreator implements Parcelable.Creator<RssNewsItem> {

	public RssNewsItem createItem(Parcel parcel) {
		return new RssNewsItem(parcel);
	}

	public RssNewsItem[] newItemArray(int size) {
		return new RssNewsItem[size];
	}

	@Override
	public RssNewsItem createFromParcel(Parcel arg0) {
		return createItem(arg0);
	}

	@Override
	public RssNewsItem[] newArray(int arg0) {
		return newItemArray(arg0);
	}
}
