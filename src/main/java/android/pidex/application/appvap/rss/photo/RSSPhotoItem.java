package android.pidex.application.appvap.rss.photo;

public class RSSPhotoItem
{

    public RSSPhotoItem()
    {
        text = "";
        imageUrl = "";
        label = "";
        caption = "";
    }

    public String getCaption()
    {
        return caption;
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

    public void setCaption(String s)
    {
        caption = s;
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
    private String caption;
}
