package android.pelsalin.application.appvap.print;

/**
 * A numbered indirect object of a PdfFile: "n 0 obj", a dictionary, an optional stream, "endobj".
 */
public class PdfObject extends PdfBaseObject 
{
	
	private final int number;
	private PdfBaseObject dictionary = new PdfBaseObject();
	private PdfStream stream;
	
	PdfObject(int number)
	{
		super();
		this.number = number;
		// For example, number 5 gives the preamble "5 0 obj\n".
		setPreamble(number + " 0 obj", false, true);
		setPostamble("endobj", false, true);
		dictionary.setPreamble("<<", false, true);
		dictionary.setPostamble(">>", false, true);
	}
	
	public int getNumber()
	{
		return number;
	}
	
	// The text that other objects use to refer to this one
	public String getReference()
	{
		return number + " 0 R";
	}
	
	public void setDictionaryContent(String content)
	{
		dictionary.setContent(content);
	}
	
	public void addDictionaryContent(String content)
	{
		dictionary.addContent(content);
	}
	
	public void addStreamContent(String content)
	{
		// The stream is made on first use; an object with no stream content renders only its
		// dictionary.
		if (stream == null)
		{
			stream = new PdfStream();
		}
		stream.addContent(content);
	}
	
	@Override
	public String render()
	{
		// Content is rebuilt on every render, so changes to the dictionary or stream after an
		// earlier render still show.
		setContent(dictionary.render() + (stream == null ? "" : stream.render()));
		return super.render();
	}
}
