/*
 * Plain record for one video feed entry: title, content, video URL, description, thumbnail URL and
 * link. Every field starts as an empty string and is package-visible, so code in this package can
 * read the fields directly. link has no getter or setter.
 */
package android.pidex.application.appvap.rss.video;

public class RSSVideoItem
{

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String s)
    {
        content = s;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setVideoUrl(String s)
    {
        videoUrl = s;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String s)
    {
        description = s;
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String s)
    {
        thumbnailUrl = s;
    }

    public RSSVideoItem()
    {
        title = "";
        content = "";
        videoUrl = "";
        description = "";
        thumbnailUrl = "";
        link = "";
    }

    /**
     * The setters store whatever they receive, so passing null replaces the empty default.
     */
    String title;
    String content;
    String videoUrl;
    String description;
    String thumbnailUrl;
    String link;
}
