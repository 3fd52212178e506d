package android.pelsalin.application.appvap.print;

import java.util.ArrayList;

/**
 * A whole PDF file: the header, the objects added, the cross-reference table and the trailer,
 * whose root is the first object added (the catalog). Offsets count one byte per char, as the
 * text is written out in ISO-8859-1.
 */
public class PdfFile 
{
	
	private int objectCount = 0;
	private ArrayList<PdfObject> objects = new ArrayList<PdfObject>();
	
	// Returns a new object with the next number; it is written only once added
	public PdfObject newObject()
	{
		// Numbers start at 1 because object 0 is the free head of the xref table.
		return new PdfObject(++objectCount);
	}
	
	public void addObject(PdfObject object)
	{
		objects.add(object);
	}
	
	public String render()
	{
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		// Indexed by object number. An object numbered but never added keeps offset 0.
		long[] offsets = new long[objectCount + 1];
		for (PdfObject object : objects)
		{
			// The offset is taken before appending, so it points at the object's "n 0 obj" line.
			offsets[object.getNumber()] = out.length();
			out.append(object.render());
		}
		int xref = out.length();
		// Each xref entry line is exactly 20 bytes, including the space before "\n".
		out.append("xref\n0 " + (objectCount + 1) + "\n0000000000 65535 f \n");
		for (int i = 1; i <= objectCount; i++)
		{
			out.append(String.format("%010d 00000 n \n", offsets[i]));
		}
		// At least one object must have been added, and the first one added must be the catalog.
		out.append("trailer\n<<\n /Size " + (objectCount + 1) + "\n /Root " + objects.get(0).getReference()
				+ "\n>>\nstartxref\n" + xref + "\n%%EOF\n");
		return out.toString();
	}
}
