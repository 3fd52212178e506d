package android.pidex.application.appvap.rss.photo;

public class RSSPhotoItem
{

    public RSSPhotoItem()
    {
        text = "";
        imageUrl = "";
        label = "";
        pubDate = "";
    }

    public String getPubDate()
    {
        return pubDate;
    }

    public String getText()
    {
        return text;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setPubDate(String s)
    {
        pubDate = s;
    }

    public void setText(String s)
    {
        text = s;
    }

    public void setImageUrl(String s)
    {
        imageUrl = s;
    }

    private String text;
    private String imageUrl;
    private String label;
    private String pubDate;
}
