package android.pelsalin.application.appvap.support;

/**
 * One tab of the tab list: its TabID, TabType and TabData (JSON text), which start empty rather than null. The setters accept any value,
 * including null.
 */
public class TabEntry {

	private String firstValue = "";
	private String secondValue = "";
	private String thirdValue = "";

	public String getTabId() {
		return firstValue;
	}

	public void setTabId(String firstValue) {
		this.firstValue = firstValue;
	}

	public String getTabType() {
		return secondValue;
	}

	public void setTabType(String secondValue) {
		this.secondValue = secondValue;
	}

	public String getTabData() {
		return thirdValue;
	}

	public void setTabData(String thirdValue) {
		this.thirdValue = thirdValue;
	}

	
}
