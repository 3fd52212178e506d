package android.pidex.application.appvap.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fetches a feed and reads its XML. The document is not namespace-aware, so tags are matched by
 * their qualified names ("media:content", "itunes:author").
 */
public class ListHelper {

	/* The body of the URL as text, or null when it cannot be fetched */
	public String fetchContent(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 30-second connect and read timeouts make a stalled feed give null instead of
			// blocking.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/* The parsed document, or null when the text is not XML */
	public Document parseDocument(String xml) {
		try {
			// A null xml throws inside the try, so it also gives null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/* The text of the first element named tagName under the element; "" when there is none */
	public String getValue(Element element, String tagName) {
		// Searches all descendants, not only children. item(0) is null when nothing matches.
		Node node = element.getElementsByTagName(tagName).item(0);
		if (node == null || node.getTextContent().length() == 0) {
			return "";
		}
		return node.getTextContent();
	}
}
