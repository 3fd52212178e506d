package android.pelsalin.application.appvap.support;

/**
 * One tab of the tab list: its TabID, TabType and TabData (JSON text), which start empty rather than null. The setters accept any value,
 * including null.
 */
public class TabEntry {

	private String tabId = "";
	private String tabType = "";
	private String tabData = "";

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public String getTabData() {
		return tabData;
	}

	public void setTabData(String tabData) {
		this.tabData = tabData;
	}

	
}
