package android.pelsalin.application.appvap.print;

public class PdfStream extends PdfBaseObject 
{
	
	/**
	 * Content is framed between the stream and endstream keywords PDF requires.
	 */
	public PdfStream()
	{
		// Initialize base
		super();
		// Set preamble and postamble
		setPreamble("stream", false, true);
		setPostamble("endstream", false, true);
	}
}
