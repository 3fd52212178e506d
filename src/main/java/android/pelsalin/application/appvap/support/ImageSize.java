/*
 * Photo sizes whose codes 0 to 5 match their declaration order, each with a display label.
 */
package android.pelsalin.application.appvap.support;

public enum ImageSize {

	SMALLSQUARE(0),
	THUMB(1),
	SMALL(2),
	MED(3),
	LARGE(4),
	ORIG(5);
	
	private int sizeCode;
	
	ImageSize(int sizeCode)
    {
        this.sizeCode = sizeCode;
    }
	
	/**
	 * Maps the code to a label. Unknown would only come from a code outside 0 to 5, which no
	 * constant has.
	 */
	public String toString(){
		String name = "";
		if(this.sizeCode == 0)
			name = "Small Square";
		else if(this.sizeCode == 1)
			name = "Thumb";
		else if(this.sizeCode == 2)
			name = "Small";
		else if(this.sizeCode == 3)
			name = "Medium";
		else if(this.sizeCode == 4)
			name = "Large";
		else if(this.sizeCode == 5)
			name = "Original";
		else
			name = "Unknown";
		return name;
	}
}
