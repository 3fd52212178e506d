/*
 * SAX handler that builds an RssNewsFeed by reflection. Each closing element's name becomes a
 * setter name, which is called with the text collected since the last opening tag. Elements before
 * the first item go to the feed. After an item element opens, every later element goes to the
 * current item, and each new item element starts a fresh item that is added to the feed. Names
 * without a matching String setter are skipped.
 */
package android.pidex.application.appvap.rssnewsfeed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Content handler to parse RSS feed xml and load into RssNewsFeed object
 * 
 * 
 */
public class RssFeedHandler extends DefaultHandler {
	private RssNewsFeed feed;
	private RssNewsItem currentItem;
	/**
	 * Reset at every start tag, so for nested elements it holds only the text after the innermost
	 * opening tag.
	 */
	private StringBuilder text;

	public RssNewsFeed getFeed() {
		return feed;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (feed != null && currentItem == null) {			
			try {
				if(qName!=null && qName.length()>0){
					// The first letter is uppercased: a title element with text A becomes
					// setTitle("A"), and lastBuildDate becomes setLastBuildDate.
					String methodName = "set" + qName.substring(0, 1).toUpperCase() + qName.substring(1); 
					Method method = feed.getClass().getMethod(methodName, String.class);
				    method.invoke(feed, text.toString());
				}
			} catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
				
			}
		} else if (currentItem != null) {
			try {
				//Map "content:encoded" to the item's content setter.
				if(qName.equals("content:encoded")){
					qName = "content";
				}				
				// A prefixed name such as dc:creator gives setDc:creator, which matches no method,
				// so the element is ignored.
				String methodName = "set" + qName.substring(0, 1).toUpperCase() + qName.substring(1); 
				Method method = currentItem.getClass().getMethod(methodName, String.class);
			    method.invoke(currentItem, text.toString());
			} catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
				
			}
			
		}
	}

	@Override
	public void startDocument() {
		// A new feed for each document, so each parse yields its own feed.
		feed = new RssNewsFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// Text is collected per element from here until its end tag.
		text = new StringBuilder();
				
		if (qName.equals("item")) {
			if(feed!=null){
				currentItem = new RssNewsItem();
				currentItem.setFeed(feed);
				feed.addItem(currentItem);
			}
		} 		
	}
}
