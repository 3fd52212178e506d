package android.pelsalin.application.appvap.print;

/**
 * One page: its /Page object and its content stream. Text runs down the page from the top margin
 * in Helvetica (/F1, and /F2 for bold), one line per text line or entry; an entry's second column
 * starts at ENTRY_COLUMN. Image positions are given from the top left corner of the page.
 */
public class PdfPage 
{
	
	static final int MARGIN = 50;
	static final int LINE_HEIGHT = 16;
	static final int ENTRY_COLUMN = 200;
	static final String TEXT_FORMAT = "/F1 12 Tf";
	
	private PdfObject object;
	private PdfObject contents;
	private PdfPageTree pageTree;
	private int pageHeight;
	private int contentLength = 0;
	private int cursor;
	private String images = "";
	
	PdfPage(PdfFile file, PdfPageTree tree, int height)
	{
		pageTree = tree;
		pageHeight = height;
		// The cursor is a baseline y in PDF space, whose origin is bottom left. A 792-high page
		// starts it at 742.
		cursor = pageHeight - MARGIN;
		object = file.newObject();
		// Only the contents object is added to the file here; the page object is written only once
		// added.
		contents = file.newObject();
		file.addObject(contents);
		// Length starts at 0 and write keeps it equal to the stream's length.
		contents.setDictionaryContent(" /Length 0\n");
		writeDictionary();
	}
	
	public PdfObject getObject()
	{
		return object;
	}
	
	// Draws the image scaled to width x height with its caption below it
	public void addImage(int x, int y, int width, int height, PdfImage image, String caption)
	{
		// The image object is written before its reference is listed in the resources.
		image.writeObject();
		images += "   " + image.getReference() + "\n";
		// The dictionary is rebuilt so that /XObject lists every image drawn so far.
		writeDictionary();
		// Converts top-left y into PDF's bottom-left y. For example, page 792, y 100 and height
		// 200 give bottom 492.
		int bottom = pageHeight - y - height;
		// The cm operator maps the unit square to width x height at (x, bottom). The q ... Q pair
		// keeps that scaling out of later text.
		write("q " + width + " 0 0 " + height + " " + x + " " + bottom + " cm " + image.getResourceName() + " Do Q\n");
		if (caption != null && caption.length() > 0)
		{
			bottom -= LINE_HEIGHT;
			write("BT /F1 10 Tf " + x + " " + bottom + " Td (" + escape(caption) + ") Tj ET\n");
		}
		// The cursor drops to the lowest thing drawn, so the next text goes below the image or
		// caption.
		cursor = Math.min(cursor, bottom);
	}
	
	// Writes the text below what the page holds, one line per line of text
	public void addText(String text)
	{
		// split drops trailing empty strings, so "a\n\n" writes one line; empty text still writes
		// one empty line.
		for (String line : text.split("\n"))
		{
			// Each line moves down before drawing, so the first line sits 16 below the previous
			// content.
			cursor -= LINE_HEIGHT;
			write("BT " + TEXT_FORMAT + " " + MARGIN + " " + cursor + " Td (" + escape(line) + ") Tj ET\n");
		}
	}
	
	public void addEntry(String c1, String c2)
	{
		addFormattedEntry(c1, c2, TEXT_FORMAT);
	}
	
	// The format is the entry's text state, such as "/F2 14 Tf" for bold 14 point
	public void addFormattedEntry(String c1, String c2, String format)
	{
		cursor -= LINE_HEIGHT;
		// The second Td is relative to the first, so a move of 150 puts column two at x 200.
		write("BT " + format + " " + MARGIN + " " + cursor + " Td (" + escape(c1) + ") Tj "
				+ (ENTRY_COLUMN - MARGIN) + " 0 Td (" + escape(c2) + ") Tj ET\n");
	}
	
	private void write(String operators)
	{
		contents.addStreamContent(operators);
		// Length counts chars, which match bytes because escape keeps every char at or below 0xFF.
		contentLength += operators.length();
		contents.setDictionaryContent(" /Length " + contentLength + "\n");
	}
	
	private void writeDictionary()
	{
		object.setDictionaryContent("  /Type /Page\n"
				+ "  /Parent " + pageTree.getObject().getReference() + "\n"
				+ "  /Resources <<\n"
				+ "   /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
				+ " /F2 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >> >>\n"
				+ "   /XObject <<\n" + images + "   >>\n"
				+ "  >>\n"
				+ "  /Contents " + contents.getReference() + "\n");
	}
	
	// A PDF string literal's text: backslash, parentheses escaped, characters past Latin-1 as '?'
	private static String escape(String text)
	{
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray())
		{
			if (c == '\\' || c == '(' || c == ')')
			{
				out.append('\\');
			}
			// The '?' replacement keeps one byte per char for the Length count.
			out.append(c > 0xFF ? '?' : c);
		}
		return out.toString();
	}
}
