package android.pidex.application.appvap.rssnewsfeed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Handles parsing of RSS feed xml contents. Creates and initializes RssNewsFeed and related
 * RssNewsItem objects.
 * 
 */
public class RssFeedParser {

	/**
	 * Parse an RSS news feed from the specified input stream.
	 * 
	 * @param is Input stream to an RSS news feed XML file.
	 * @return The RssNewsFeed object with header and item fields initialized.
	 * @throws IOException
	 * @throws SAXException
	 */
	public static RssNewsFeed parseFeed(InputStream is) throws IOException,
			SAXException {
		RssNewsFeed feed = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try {
				// Turns off external entities where the parser supports it; where it doesn't,
				// parsing goes on with its defaults.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXNotRecognizedException | SAXNotSupportedException e) {
				// Parser does not support turning off external entities.
			}

			RssFeedHandler handler = new RssFeedHandler();
			InputSource ds = new InputSource(is);
			xr.setContentHandler(handler);
			xr.parse(ds);
			feed = handler.getFeed();
		} catch (ParserConfigurationException e1) {
			// Configuration failure is reported as a SAXException without the cause.
			throw new SAXException();
		}
		return feed;
	}

	/**
	 * Parse an RSS news feed from the specified contents.
	 * 
	 * @param xml RSS news feed XML contents.
	 * @return The RssNewsFeed object with header and item fields initialized.
	 * @throws IOException
	 * @throws SAXException
	 */
	public static RssNewsFeed parseFeed(String xml) throws IOException,
	SAXException {
		// Uses the platform default charset to turn the string into bytes, which the parser then
		// decodes again.
		return parseFeed(new ByteArrayInputStream(xml.getBytes()));
	}
}
