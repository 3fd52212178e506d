package android.pelsalin.application.appvap.print;

/**
 * A piece of PDF text framed by a preamble and a postamble, such as "stream" ... "endstream".
 */
public class PdfBaseObject 
{
	
	private String preamble = "";
	private String postamble = "";
	private String content = "";
	
	public PdfBaseObject()
	{
	}
	
	// Sets the text written before the content, each flag adding a newline before or after it
	public void setPreamble(String text, boolean newlineBefore, boolean newlineAfter)
	{
		preamble = frame(text, newlineBefore, newlineAfter);
	}
	
	// Sets the text written after the content
	public void setPostamble(String text, boolean newlineBefore, boolean newlineAfter)
	{
		postamble = frame(text, newlineBefore, newlineAfter);
	}
	
	public void setContent(String text)
	{
		content = text;
	}
	
	public void addContent(String text)
	{
		// Appends to what is there. Content starts as "", so the first add gives just the text.
		content += text;
	}
	
	public String render()
	{
		// No separator goes between the parts; newlines come only from the frame flags.
		return preamble + content + postamble;
	}
	
	private static String frame(String text, boolean newlineBefore, boolean newlineAfter)
	{
		// For example, frame("<<", false, true) gives "<<\n".
		return (newlineBefore ? "\n" : "") + text + (newlineAfter ? "\n" : "");
	}
}
