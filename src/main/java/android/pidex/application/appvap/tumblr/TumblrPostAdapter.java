/*
 * Shows the posts of one type from a TumblrBlog as list rows, reading the list stored in the
 * blog's postsByType under the lowercased type name. getView inflates a text row, or an image row
 * for photo and video posts. It then fills the title from the field that belongs to that type,
 * loads a thumbnail when the post has a URL for one, and picks a rounded background from the row's
 * place in the list.
 */
package android.pidex.application.appvap.tumblr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.pidex.application.appvap.common.ImageLoader;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * 
 * Adapter for displaying posts in Tumblr
 *
 */

public class TumblrPostAdapter extends BaseAdapter {
	public Activity activity;

	/**
	 * Static, so each new adapter replaces the inflater for every instance of this class.
	 */
	private static LayoutInflater inflater = null;
	private TumblrBlog postStore;
	private String postType;
	public ImageLoader imageLoader;

	public TumblrPostAdapter(Activity activity, TumblrBlog postStore, String postType) {
		this.activity = activity;
		this.postStore = postStore;
		inflater = this.activity.getLayoutInflater();
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
		// Lowercased once here, so this key must match how postsByType stores its lists; getCount
		// and getView both look the list up with it.
		this.postType = postType.toLowerCase();
	}

	@Override
	public int getCount() {
		return postStore.postsByType.get(this.postType).size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position; no item object is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so a fresh row is inflated on every call. For photo and
		// video posts this text row is then replaced by the image row.
		View vi = inflater.inflate(R.layout.tumblr_post_text_row_layout, parent, false);

		if (this.postType.toLowerCase().equals("photo") || this.postType.toLowerCase().equals("video")) {
			vi = inflater.inflate(R.layout.tumblr_post_image_row_layout, parent, false);
		}

		TextView tvTitle = (TextView) vi.findViewById(R.id.tvTitle);
		ImageView imageView = null;
		ImageLoader imgLoader = null;

		TumblrPost post = postStore.postsByType.get(this.postType).get(position);

		if (this.postType.toLowerCase().equals("text")) {
			tvTitle.setText(post.body);

		} else if (this.postType.toLowerCase().equals("photo")) {
			tvTitle.setText(post.caption);
			// The thumbnail is loaded only for a non-empty URL; a null or empty photoUrl leaves
			// the image row's default picture.
			if (post.photoUrl != null && post.photoUrl.length() > 0) {
				imgLoader = new ImageLoader(this.activity.getApplicationContext());
				imageView = (ImageView) vi.findViewById(R.id.imgTrackThumb);
				imgLoader.displayImage(post.photoUrl, imageView, false);
			}

		} else if (this.postType.toLowerCase().equals("quote")) {
			tvTitle.setText(post.quote);

		} else if (this.postType.toLowerCase().equals("link")) {
			tvTitle.setText(post.linkUrl);

		} else if (this.postType.toLowerCase().equals("audio")) {
			tvTitle.setText(post.audioCaption);

		} else if (this.postType.toLowerCase().equals("video")) {
			tvTitle.setText(post.videoCaption);
			if (post.videoThumbUrl != null && post.videoThumbUrl.length() > 0) {
				imgLoader = new ImageLoader(this.activity.getApplicationContext());
				imageView = (ImageView) vi.findViewById(R.id.imgTrackThumb);
				imgLoader.displayImage(post.videoThumbUrl, imageView);
			}

		} else if (this.postType.toLowerCase().equals("chat")) {
			tvTitle.setText(post.chatText);

		} else if (this.postType.toLowerCase().equals("answer")) {
			tvTitle.setText(post.answer);
		}

		// Corners depend on position, for example with 3 posts: row 0 gets the top rounded corner,
		// row 1 none, and row 2 the bottom one. A single post gets all corners rounded.
		LinearLayout lnr = (LinearLayout) vi.findViewById(R.id.innerLayout);

		if (position == 0 && postStore.postsByType.get(this.postType).size() == 1) {

			lnr.setBackgroundResource(R.drawable.full_rounded_courner);

		} else if (position == 0) {

			lnr.setBackgroundResource(R.drawable.top_rounded_courner);

		} else if (position == postStore.postsByType.get(this.postType).size() - 1) {

			lnr.setBackgroundResource(R.drawable.bottom_rounded_corner);
		} else {

			lnr.setBackgroundResource(R.drawable.no_rounded_corner);
		}

		return vi;
	}
}
