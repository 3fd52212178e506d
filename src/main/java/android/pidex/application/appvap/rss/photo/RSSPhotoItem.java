/*
 * Plain record for one photo feed entry: title, image URL, description and publication date. All
 * four start as empty strings, so the getters return "" rather than null until a setter stores
 * something else.
 */
package android.pidex.application.appvap.rss.photo;

public class RSSPhotoItem
{

    public RSSPhotoItem()
    {
        title = "";
        imageUrl = "";
        description = "";
        pubDate = "";
    }

    public String getPubDate()
    {
        return pubDate;
    }

    public String getTitle()
    {
        return title;
    }

    public void setDescription(String s)
    {
        description = s;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setPubDate(String s)
    {
        pubDate = s;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setImageUrl(String s)
    {
        imageUrl = s;
    }

    private String title;
    private String imageUrl;
    private String description;
    private String pubDate;
}
