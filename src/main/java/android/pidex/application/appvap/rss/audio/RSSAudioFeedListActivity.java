/*
 * Shows one audio feed as a list, with a header for the channel cover, title and author, the
 * episodes, and a footer button for more. onCreate resolves the hosting activity, finds the views
 * and reads the feed address and screen title from the tab's JSON data. It then starts
 * AudioFeedLoadTask and binds listeners. loadFeed turns the RSS XML into a FeedChannel kept in a
 * shared cache keyed by feed address, and updateViews fills the list from that channel. Tapping an
 * episode opens the detail screen, which reads the same cache entry by feed address and index.
 */
package android.pidex.application.appvap.rss.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.common.ListHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RSSAudioFeedListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    View header;
    View footer;
    ArrayList<AudioFeedItem> items;
    ListView listView;
    private Button backButton;
    Button getMoreButton;
    AudioListAdapter adapter;
    private ImageLoader imageLoader;
    private ImageButton refreshButton;
    private TextView albumTitle;
    private TextView albumAuthor;
    ProgressDialog progressDialog;
    /**
     * Caps how many channel items updateViews puts into the adapter.
     */
    public int displayCount = 20;
    public int maxItems = 20;
    int page = 1;
    int savedPosition = 0;
    public String feedURL = "";
    FeedChannel channel;
    LinearLayout mainLayout;
    /**
     * The tab host when this screen is embedded, otherwise this activity; it serves as the context
     * for the progress dialog, image loader, layout setup and the fallback detail launch.
     */
    Activity parentActivity;
    String tabTitle = "";
    boolean forceRefresh = false;
    /**
     * Static, so the interval and the last fetch time are shared by every instance of this screen
     * and across all feed addresses.
     */
    private static long refreshIntervalMinutes = 10;
    private static Date lastFetchTime = null;

    /**
     * A pending forced refresh wins once and is consumed. Otherwise the time since the last fetch
     * is split into days, hours and minutes, and a refresh is due when a day or an hour has passed
     * or the minutes exceed 10. Example: 11 minutes gives 0, 0, 11, so true; exactly 10 minutes
     * gives false. With no fetch recorded yet, the result is false.
     */
    private boolean needsRefresh() {
        if (forceRefresh) {
            forceRefresh = false;
            return true;
        } else if (lastFetchTime != null) {
            Date currentTime = new Date();
            long diff = currentTime.getTime() - lastFetchTime.getTime();
            int days = (int) (diff / (1000 * 60 * 60 * 24));
            int hours = (int) ((diff - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int min = (int) (diff - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            if (days > 0 || hours > 0 || min > refreshIntervalMinutes) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after setContentView and after parentActivity is set, since it looks up views and
     * passes parentActivity as a context.
     */
    private void initViews() {
        refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
        LayoutHelper.setupLayout(parentActivity,mainLayout);
        listView = (ListView) findViewById(R.id.lvRssAudio);
        progressDialog = new ProgressDialog(parentActivity);
        imageLoader = new ImageLoader(parentActivity);
        header = getLayoutInflater().inflate(R.layout.rss_audio_list_header, null);
        footer = getLayoutInflater().inflate(R.layout.rss_audio_list_footer, null);
        // The header sits at list position 0, so item positions are one higher than adapter
        // indexes; onItemClick subtracts one for that reason.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        getMoreButton = (Button) footer.findViewById(R.id.btnGetMoreAudio);
        albumTitle = (TextView) header.findViewById(R.id.tvAudioAlbumTitle);
        albumTitle.setTextColor(getResources().getColor(R.color.application_text_color));
        albumAuthor = (TextView) header.findViewById(R.id.tvAudioAlbumAuther);

        // Any failure, such as a missing or non-numeric tabIndex extra or a missing JSON key, is
        // swallowed. Fields not yet assigned keep their defaults, so feedURL stays empty if the
        // tab data cannot be read.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // tabIndex arrives as a string extra and indexes the shared tab list; a negative
                // value skips all configuration.
                int tabIndex = Integer.parseInt(extras.getString("tabIndex"));
                if (tabIndex >= 0) {
                    JSONObject myTabData = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
                    feedURL = myTabData.getString("FeedURL");
                    ((TextView) findViewById(R.id.screenTitle)).setText(myTabData.getString("TabScreenTitle"));
                    tabTitle = myTabData.getString("TabScreenTitle");
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds the adapter from the first displayCount channel items; for example, 35 items with
     * displayCount 20 shows items 0 to 19, while 12 items shows all 12. A null channel or any view
     * error is caught and printed before the adapter is replaced.
     */
    final void updateViews() {
        try {
            ImageView coverView = (ImageView) header.findViewById(R.id.imgRSSAudioCover);
            // subList returns a view over the cached channel's list rather than a copy.
            adapter = new AudioListAdapter(parentActivity, channel.getItems().subList(0, Math.min(displayCount, channel.getItems().size())));
            listView.setAdapter(adapter);

            imageLoader.displayImage(channel.getImageUrl(), coverView, false);

            albumTitle.setText(channel.getTitle().toString());
            // The author line is only ever made visible here and never hidden again, so a later
            // channel without an author keeps the earlier visibility.
            if (channel.getAuthor() != "") {
                albumAuthor.setVisibility(View.VISIBLE);
                albumAuthor.setText(channel.getAuthor().toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs backButton from onCreate and the other views from initViews, so it must run after
     * both.
     */
    private void bindListeners() {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        getMoreButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * The cached channel is kept unless it is missing or has no items, or needsRefresh reports it
     * stale. Because || short-circuits, needsRefresh is only asked when the cache has items. If
     * the document cannot be parsed, the cached or null channel stays and the fetch time is
     * unchanged.
     */
    final void loadFeed() {
        channel = AppState.getInstance().rssAudioCache.get(feedURL);
        if (channel == null || channel.getItems().size() == 0 || needsRefresh()) {
            ListHelper lh = new ListHelper();
            String content = lh.fetchContent(feedURL);
            Document doc = lh.parseDocument(content);
            if (doc != null) {
                channel = new FeedChannel();
                // One FeedChannel is overwritten per channel element, so the last element's title
                // and author stand. Items are collected from the whole document on each pass, not
                // per channel.
                NodeList channelNodes = doc.getElementsByTagName("channel");
                for (int i = 0; i < channelNodes.getLength(); i++) {
                    Element e = (Element) channelNodes.item(i);
                    String title = lh.getValue(e, "title");
                    title = title.replace("'", "'");
                    channel.setTitle(title);

                    String description = lh.getValue(e, "description");
                    channel.setDescription(description);

                    String author = lh.getValue(e, "itunes:author");

                    // Author falls back to the webMaster element when itunes:author is null or
                    // empty.
                    if (author == null || author.length() <= 0) {
                        String webMaster = lh.getValue(e, "webMaster");
                        channel.setAuthor(webMaster);
                    } else {
                        channel.setAuthor(author);
                    }
                    String date = lh.getValue(e, "pubDate");
                    channel.setPubDate(date);

                    // Image lookups search the whole document rather than this channel: the href
                    // of itunes:image elements first, then the url child of image elements.
                    NodeList imageNodeList = doc.getElementsByTagName("itunes:image");

                    if (imageNodeList != null && imageNodeList.getLength() > 0) {
                        for (int k = 0; k < imageNodeList.getLength(); k++) {
                            String attribute = ((Element) imageNodeList.item(0)).getAttribute("href");
                            if (attribute != "") {
                                channel.setImageUrl(attribute);
                                break;
                            }
                        }
                        if (channel.getImageUrl() == "") {
                            NodeList imageNode = doc.getElementsByTagName("image");
                            for (int k = 0; k < imageNode.getLength(); k++) {
                                String attribute = lh.getValue((Element) imageNode.item(k), "url");
                                if (attribute != "") {
                                    channel.setImageUrl(attribute);
                                    break;
                                }
                            }
                        }
                    } else {
                        NodeList imageNode = doc.getElementsByTagName("image");
                        for (int k = 0; k < imageNode.getLength(); k++) {
                            String attribute = lh.getValue((Element) channelNodes.item(i), "url");
                            if (attribute != null && attribute.length() > 0) {
                                channel.setImageUrl(attribute);
                            }
                        }
                    }

                    // Every item element becomes an AudioFeedItem whose index is its position in
                    // the document.
                    NodeList nl = doc.getElementsByTagName("item");
                    items = new ArrayList<AudioFeedItem>();
                    for (int ii = 0; ii < nl.getLength(); ii++) {
                        AudioFeedItem item = new AudioFeedItem();
                        Element ee = (Element) nl.item(ii);
                        item.setIndex(ii);
                        item.setTitle(lh.getValue(ee, "title"));
                        item.setDescription(lh.getValue(ee, "description"));
                        item.setPubDate(lh.getValue(ee, "pubDate"));
                        Element node;
                        // Inside media:group, the first media:content supplies the audio url. The
                        // group's media:description and first media:thumbnail fill the description
                        // and image only when those are still empty.
                        NodeList nodeList = ee.getElementsByTagName("media:group");
                        if (nodeList != null && nodeList.getLength() > 0) {
                            Element imgElement = (Element) nodeList.item(0);
                            NodeList nodeList2 = imgElement.getElementsByTagName("media:content");
                            node = (Element) nodeList2.item(0);
                            item.setUrl(node.getAttribute("url"));
                            try {
                                if (item.getDescription() == "") {
                                    item.setDescription(lh.getValue(imgElement, "media:description"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                if (item.getImageUrl() == "") {
                                    node = (Element) imgElement.getElementsByTagName("media:thumbnail").item(0);
                                    if (node != null) {
                                        item.setImageUrl(node.getAttribute("url"));
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                        // Outside a group, the item's first media:content gives the url and
                        // itunes:image gives the image, each only when still unset.
                        if (item.getUrl() == "") {
                            NodeList nodeList2 = ee.getElementsByTagName("media:content");
                            node = (Element) nodeList2.item(0);
                            if (nodeList2 != null && nodeList2.getLength() > 0) {
                                item.setUrl(node.getAttribute("url"));
                            }
                        }
                        if (item.getImageUrl() == "") {
                            node = (Element) ee.getElementsByTagName("itunes:image").item(0);
                            if (node != null) {
                                item.setImageUrl(node.getAttribute("url"));
                            }
                        }
                        // Author is set to an empty string rather than left unset; the detail
                        // screen calls toString and length on it.
                        String itemAuthor = lh.getValue(ee, "itunes:author");

                        if (itemAuthor != null && itemAuthor.length() > 0) {
                            item.setAuthor(itemAuthor);
                        } else {
                            item.setAuthor("");
                        }

                        // Summary prefers itunes:subtitle and otherwise copies the description;
                        // the detail screen renders it as HTML.
                        String itunesSubTitle = lh.getValue(ee, "itunes:subtitle");
                        if (itunesSubTitle != null && itunesSubTitle.length() > 0) {
                            item.setSummary(itunesSubTitle);
                        } else {
                            item.setSummary(item.getDescription());
                        }

                        items.add(item);
                    }
                    channel.setItems(items);
                    // The new channel replaces the cache entry, and the static fetch time restarts
                    // the refresh interval.
                    AppState.getInstance().rssAudioCache.put(feedURL, channel);
                    lastFetchTime = new Date();
                }
            }
        }
    }

    /**
     * parentActivity is resolved before initViews, which depends on it. The back button is hidden
     * inside the main tab host and gets the home drawable outside the tabview application type.
     */
    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_audio_list);

        backButton = (Button) findViewById(R.id.btnBack);

        if (getParent() != null) {
            parentActivity = getParent();
            if(getParent().getClass().equals(AppMainTabActivity.class))
            {
                backButton.setVisibility(View.GONE);
            }
        } else {
            parentActivity = this;
        }

        if(!getResources().getString(R.string.application_type).equals("tabview"))
        {
            backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
        }

        initViews();
        // Loading runs through AudioFeedLoadTask, and listeners are bound right after, so buttons
        // respond while the load is still in progress.
        new AudioFeedLoadTask(RSSAudioFeedListActivity.this).execute();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack: {
            finish();
            break;
        }
        case R.id.refreshImageView: {
            // Sets the flag that needsRefresh consumes, then reloads through the same task as
            // onCreate.
            forceRefresh = true;
            new AudioFeedLoadTask(RSSAudioFeedListActivity.this).execute();
            break;
        }
        case R.id.btnGetMoreAudio: {
            new AudioFeedPageTask(this).execute();
            break;
        }
        }
    }

    /**
     * Position 0 is the header, so clicks there are ignored and other positions are shifted down
     * by one before the adapter's item id is passed as audioItemIndex. If starting the detail
     * screen from this context throws, the same extras are sent from parentActivity with request
     * code 1.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Intent intent;
        if (position > 0) {
            try {
                intent = new Intent(this, RSSAudioItemDetailActivity.class);
                intent.putExtra("audioItemIndex", (int) adapter.getItemId(position - 1));
                intent.putExtra("feedURL", feedURL);
                intent.putExtra("screenTitle", tabTitle);
                startActivity(intent);
            } catch (Exception ex) { 
                intent = new Intent(parentActivity, RSSAudioItemDetailActivity.class);
                intent.putExtra("audioItemIndex", (int) adapter.getItemId(position - 1));
                intent.putExtra("feedURL", feedURL);
                intent.putExtra("screenTitle", tabTitle);
                startActivityForResult(intent,1);
            }
        }
    }
}
