/*
 * Two request codes, 101 and 201, with a reverse lookup.
 */
package android.pelsalin.application.appvap.support;

public enum RequestCode {
	OAuth(101), Detail(201);

	private int code;

	private RequestCode(int c)
	{
		code = c;
	}

	/**
	 * Scans values() in order; any other code, such as 0, gives null.
	 */
	public static RequestCode fromCode(int code)
	{
		for (RequestCode requestCode : values())
		{
			if(requestCode.code == code)
				return requestCode;
		}
		return null;
	}
}
