package android.pelsalin.application.appvap.print;

import android.graphics.Bitmap;

public class PdfBuilder 
{
	
	private PdfFile pdfFile;
	private PdfObject catalog;
	private PdfPageTree pageTree;
	private PdfPage currentPage;
	
	// Returns the PDF document as a String
	public String getOutput()
	{
		pageTree.render();
		return pdfFile.render();
	}
	
	// Creates a new A4 size PDF document
	public PdfBuilder()
	{
		// 595 x 842 points is A4 at 72 points per inch.
		initDocument(595, 842);
	}
	
	// Creates a new PDF document with custom dimensions
	public PdfBuilder(int pageWidth, int pageHeight)
	{
		initDocument(pageWidth, pageHeight);
	}
	
	// Used by the constructor to initialize the document
	private void initDocument(int pageWidth, int pageHeight)
	{
		pdfFile = new PdfFile();
		
		// Catalog object
		catalog = pdfFile.newObject();
		pdfFile.addObject(catalog);
		
		// Top level page tree
		pageTree = new PdfPageTree(pdfFile, pageWidth, pageHeight);
		pdfFile.addObject(pageTree.getObject());
		
		// Content catalog
		writeCatalog();
		
		// Add first page
		addPage();
	}
	
	// Writes the document catalog
	private void writeCatalog()
	{
		// Reads pageTree's reference, so it must run after the page tree is created, as
		// initDocument does.
		catalog.setDictionaryContent("  /Type /Catalog\n"
				+ "  /Pages "+pageTree.getObject().getReference()+"\n");
	}
	
	// Adds a new page to the document.
	// This page will be empty.
	public void addPage()
	{
		// Later drawImage, addText and entry calls write to this page until the next addPage.
		currentPage = pageTree.newPage();
		pdfFile.addObject(currentPage.getObject());
		pageTree.render();
	}
	
	// Draws an image to the document's current page
	public void drawImage(int x, int y, int width, int height, Bitmap image, String text)
	{
		// Create and initialize the image object
		PdfImage pdfImage = new PdfImage(pdfFile, image);
		
		// Scale the image to fit the bounds given, keeping its aspect ratio
		float scale=1;
		// Float casts keep the ratios fractional; integer division would make a 100x200 image's
		// ratio 0.
		if (((float)pdfImage.getWidth()/pdfImage.getHeight()) > ((float)width/height))
		{
			scale = (float)width / pdfImage.getWidth();
		}
		else
		{
			scale = (float)height / pdfImage.getHeight();
		}
		
		// Casts truncate: 150 * 0.667 gives 100.05, drawn as 100.
		width = (int)(pdfImage.getWidth() * scale);
		height = (int)(pdfImage.getHeight() * scale);
		
		currentPage.addImage(x, y, width, height, pdfImage,text);
	}
	
	// Adds text to the document's current page
	public void addText(String text)
	{
		currentPage.addText(text);
	}
	
	// Adds a two-column entry to the current page
	public void addEntry(String c1, String c2)
	{
		currentPage.addEntry(c1, c2);
	}
	
	// Adds a two-column entry with the given format to the current page
	public void addFormattedEntry(String c1, String c2, String format)
	{
		currentPage.addFormattedEntry(c1, c2, format);
	}
}
