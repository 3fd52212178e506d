/*
 * Builds one list row per album, choosing a layout by the album's photo count: counts zero to
 * seven each have their own layout, and any other count shares the seven-photo layout. getCount
 * first copies the activity's loaded offset and remaining count out of AppState, keyed by username
 * and tab index, and then sizes the list from them, so asking for the count also changes those
 * activity fields. getView fills in the title and photo count text and passes image URLs to the
 * activity's static image loader with that activity's display options. Image loading is only
 * queued here; the loader fills each ImageView later.
 */
package android.pidex.application.appvap.picasa;

import android.pelsalin.application.appvap.support.AppState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

/**
 * Class which adapts ArrayList<AlbumInfo> to create rows of matching layouts
 * and show the required information.
 * 
 */
class AlbumListAdapter extends BaseAdapter {
	/**
	 * ArrayList containing AlbumInfo object whose this adapter is to adapt
	 */
	ArrayList<AlbumInfo> albums;
	/**
	 * Ativity on which this adapter works, to be passed in constructor
	 */
	final PicasaAlbumListActivity activity;

	/**
	 * Constructor of AlbumListAdapter
	 */
	public AlbumListAdapter(final PicasaAlbumListActivity activity,
			final ArrayList albums) {
		// The activity supplies the layout inflater, the paging fields and the image display
		// options that every later call reads.
		this.activity = activity;
		// The caller's list is kept by reference, so items the caller adds to it later show up in
		// the next getCount and getView.
		this.albums = albums;
	}

	@Override
	public int getCount() {
		// Any exception while reading AppState is swallowed. The activity then keeps whichever of
		// its two earlier values were not yet replaced, and the count below is still worked out.
		try {
			final AppState appstate = AppState.getInstance();
			// Both maps share one key, for example user "demo" on tab 2 gives "demo_2", so every
			// tab of every user keeps its own paging state.
			activity.loadedOffset = appstate.picasaLoadedOffsets.get(activity.username + "_"
					+ activity.tabIndex);
			// remainingCount is only stored on the activity here; getCount itself never reads it.
			activity.remainingCount = appstate.picasaRemainingCounts.get(activity.username + "_"
					+ activity.tabIndex);
		} catch (final Exception e) {
		}
		// Once the list holds at least a full page, the row count is the loaded offset and not the
		// list size. With pageSize 10, 25 albums and loadedOffset 20, it shows 20 rows; with 4
		// albums it shows 4, and an empty list gives 0.
		return albums.size() >= activity.pageSize ? activity.loadedOffset
				: albums.size() > 0 ? albums.size() : 0;
	}

	/**
	 * Position must be below albums.size(), otherwise ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(final int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row id is the position itself, so ids follow list order and not any album id.
		return position;
	}

	@Override
	public View getView(final int position, final View view,
			final ViewGroup parent) {
		// vi starts null, so the block below always runs. Every call inflates a new row and never
		// reuses the passed-in view.
		View vi = null;
		if (vi == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			// photoCount is stored as text and parsed for each row; text that is not a plain
			// integer makes parseInt throw NumberFormatException out of getView.
			switch (Integer.parseInt(albums.get(position)
					.getPhotoCount())) {

			// case when count of photos in a album is 0
			case 0:
				// An empty album only gets its layout inflated; this code sets no title, count or
				// image on it.
				vi = inflater.inflate(R.layout.picasa_album_list_row_0, null);
				break;

			// case when count of photos in a album is 1
			case 1:
				// Rows are inflated with a null parent, so the root layout's own layout parameters
				// are not applied from a parent.
				vi = inflater.inflate(R.layout.picasa_album_list_row_1, null);
				final TextView albumTitle1 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount1 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb1 = (ImageView) vi
						.findViewById(R.id.imgPicasaFeedListSingleItem);

				// The row shows getName, not getTitle, as its heading.
				albumTitle1.setText(albums.get(position).getName());
				albumPhotofeedCount1.setText(albums.get(position)
						.getPhotoCount());

				// The single-photo row uses the album's thumbnailUrl rather than an entry of
				// photos, so this case works even when photos is empty.
				PicasaAlbumListActivity.imageLoader.displayImage(
						albums.get(position).getThumbnailUrl(),
						albumThumb1, activity.displayOptions);

				// Redraws the row's drawable state after its texts are set; the image itself
				// arrives later through the loader.
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 2
			case 2:
				// From two photos on, every slot reads photos.get(i) for i below the count. The
				// photos list must hold at least photoCount items, or get throws
				// IndexOutOfBoundsException.
				vi = inflater.inflate(R.layout.picasa_album_list_row_2,
						null);
				final TextView albumTitle2 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount2 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb2_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb2_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);

				albumTitle2.setText(albums.get(position).getName());
				albumPhotofeedCount2.setText(albums.get(position)
						.getPhotoCount());

				// Photo 0 goes to the first thumbnail slot and photo 1 to the second, in list
				// order.
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb2_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb2_2, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 3
			case 3:
				// The three-photo layout adds a third slot, rss_item_thumb_3, for photo 2.
				vi = inflater.inflate(R.layout.picasa_album_list_row_3,
						null);
				final TextView albumTitle3 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount3 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb3_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb3_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView albumThumb3_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_3);

				albumTitle3.setText(albums.get(position).getName());
				albumPhotofeedCount3.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb3_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb3_2, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								albumThumb3_3, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 4
			case 4:
				// Four photos: the fourth slot is imgPicasaAlbum_row_thumb_4 rather than an
				// rss_item_thumb id.
				vi = inflater.inflate(R.layout.picasa_album_list_row_4,
						null);
				final TextView albumTitle4 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount4 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb4_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb4_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView albumThumb4_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_3);
				final ImageView albumThumb4_4 = (ImageView) vi
						.findViewById(R.id.imgPicasaAlbum_row_thumb_4);

				albumTitle4.setText(albums.get(position).getName());
				albumPhotofeedCount4.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb4_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb4_2, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								albumThumb4_3, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(3).getImageUrl(),
								albumThumb4_4, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 5
			case 5:
				vi = inflater.inflate(R.layout.picasa_album_list_row_5,
						null);
				final TextView albumTitle5 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount5 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);

				// In the five-photo layout the slots are looked up in this order: thumb_1,
				// thumb_2, thumb_4, the single-item image, then thumb_5.
				final ImageView albumThumb5_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb5_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView albumThumb5_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_4);
				final ImageView albumThumb5_4 = (ImageView) vi
						.findViewById(R.id.imgPicasaFeedListSingleItem);
				final ImageView albumThumb5_5 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_5);

				albumTitle5.setText(albums.get(position).getName());
				albumPhotofeedCount5.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb5_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb5_2, activity.displayOptions);

				// Photo 2 goes into the view found as rss_item_thumb_4.
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								albumThumb5_3, activity.displayOptions);
				// Photo 3 goes into the view found as imgPicasaFeedListSingleItem.
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(3).getImageUrl(),
								albumThumb5_4, activity.displayOptions);

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(4).getImageUrl(),
								albumThumb5_5, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 6
			case 6:
				// Six photos fill rss_item_thumb_1 to rss_item_thumb_6 one to one: photo i goes to
				// slot i plus one.
				vi = inflater.inflate(R.layout.picasa_album_list_row_6,
						null);
				final TextView albumTitle6 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount6 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb6_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb6_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView albumThumb6_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_3);
				final ImageView albumThumb6_4 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_4);
				final ImageView albumThumb6_5 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_5);
				final ImageView albumThumb6_6 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_6);

				final String title6 = albums.get(position).getName();
				albumTitle6.setText(title6);
				albumPhotofeedCount6.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb6_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb6_2, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								albumThumb6_3, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(3).getImageUrl(),
								albumThumb6_4, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(4).getImageUrl(),
								albumThumb6_5, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(5).getImageUrl(),
								albumThumb6_6, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// case when count of photos in a album is 7
			case 7:
				vi = inflater.inflate(R.layout.picasa_album_list_row_7,
						null);
				final TextView albumTitle7 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView albumPhotofeedCount7 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView albumThumb7_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView albumThumb7_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView albumThumb7_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_3);
				final ImageView albumThumb7_4 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_4);
				final ImageView albumThumb7_5 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_5);
				final ImageView albumThumb7_6 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_6);
				// The seven-photo layout adds a main album image next to the six small thumbnails.
				final ImageView albumThumbMain7 = (ImageView) vi
						.findViewById(R.id.rss_item_main_album_image);

				final String title = albums.get(position).getName();
				albumTitle7.setText(title);
				albumPhotofeedCount7.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								albumThumb7_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								albumThumb7_2, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								albumThumb7_3, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(3).getImageUrl(),
								albumThumb7_4, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(4).getImageUrl(),
								albumThumb7_5, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(5).getImageUrl(),
								albumThumb7_6, activity.displayOptions);

				// The seventh photo (index 6) fills the main album image, not a seventh small
				// slot.
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(6).getImageUrl(),
								albumThumbMain7, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			// default case when count of photos in a album is more than 7
			default:
				// Any other parsed count lands here, counts above seven and negative ones alike.
				// The seven-photo layout is reused and only photos 0 to 6 are shown, so an album
				// of 30 photos still needs just seven entries in photos.
				vi = inflater.inflate(R.layout.picasa_album_list_row_7,
						null);
				final TextView tvTitle7 = (TextView) vi
						.findViewById(R.id.albumTitle);
				final TextView tvPhotofeedCount7 = (TextView) vi
						.findViewById(R.id._tv_rss_photo_count);
				final ImageView jAlbumThumb7_1 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_1);
				final ImageView jAlbumThumb7_2 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_2);
				final ImageView jAlbumThumb7_3 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_3);
				final ImageView jAlbumThumb7_4 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_4);
				final ImageView jAlbumThumb7_5 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_5);
				final ImageView jAlbumThumb7_6 = (ImageView) vi
						.findViewById(R.id.rss_item_thumb_6);
				final ImageView jAlbumThumbMain7 = (ImageView) vi
						.findViewById(R.id.rss_item_main_album_image);

				String jTitle = albums.get(position).getName();
				tvTitle7.setText(jTitle);
				tvPhotofeedCount7.setText(albums.get(position)
						.getPhotoCount());

				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(0).getImageUrl(),
								jAlbumThumb7_1, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(1).getImageUrl(),
								jAlbumThumb7_2, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(2).getImageUrl(),
								jAlbumThumb7_3, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(3).getImageUrl(),
								jAlbumThumb7_4, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(4).getImageUrl(),
								jAlbumThumb7_5, activity.displayOptions);
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(5).getImageUrl(),
								jAlbumThumb7_6, activity.displayOptions);

				// As in case 7, index 6 fills the main album image.
				PicasaAlbumListActivity.imageLoader
						.displayImage(albums.get(position).getPhotos()
								.get(6).getImageUrl(),
								jAlbumThumbMain7, activity.displayOptions);
				vi.refreshDrawableState();
				break;

			}

		}
		// Every switch branch assigns vi, so a newly inflated row is returned for any count that
		// parses.
		return vi;
	}
}
