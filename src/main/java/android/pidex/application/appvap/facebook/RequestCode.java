/*
 * Request codes passed with startActivityForResult: OAuth is 101 and Detail is 201.
 */
package android.pidex.application.appvap.facebook;

public enum RequestCode {
	OAuth(101), Detail(201);
	int code;

	RequestCode(int code) {
		this.code = code;
	}

}
