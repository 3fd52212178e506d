package android.pelsalin.application.appvap.print;

import java.util.ArrayList;

/**
 * The document's page tree: one /Pages object whose kids are the pages, all of the given size.
 */
public class PdfPageTree 
{
	
	private PdfFile pdfFile;
	private PdfObject object;
	private int pageWidth;
	private int pageHeight;
	private ArrayList<PdfPage> pages = new ArrayList<PdfPage>();
	
	public PdfPageTree(PdfFile file, int width, int height)
	{
		pdfFile = file;
		pageWidth = width;
		pageHeight = height;
		// The tree's object is numbered here but not added to the file.
		object = pdfFile.newObject();
	}
	
	public PdfObject getObject()
	{
		return object;
	}
	
	public PdfPage newPage()
	{
		PdfPage page = new PdfPage(pdfFile, this, pageHeight);
		pages.add(page);
		return page;
	}
	
	// Writes the tree's dictionary for the pages made so far
	public void render()
	{
		String kids = "";
		for (PdfPage page : pages)
		{
			kids += page.getObject().getReference() + " ";
		}
		object.setDictionaryContent("  /Type /Pages\n"
				+ "  /Kids [" + kids.trim() + "]\n"
				+ "  /Count " + pages.size() + "\n"
				+ "  /MediaBox [0 0 " + pageWidth + " " + pageHeight + "]\n");
	}
}
