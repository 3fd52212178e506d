/*
 * Keeps a grid cell's image view in the view's tag so recycled cells skip the view lookup.
 */
package android.pidex.application.appvap.rss.photo;

import android.widget.ImageView;

class PhotoViewHolder
{
    final RSSPhotoFeedListActivity photoActivity;
    ImageView imageView;

    PhotoViewHolder(RSSPhotoFeedListActivity photofeedlistactivity)
    {
        super();
        photoActivity = photofeedlistactivity;
    }
}
