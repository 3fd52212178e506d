/*
 * Keeps the market, type, size and style text of a vehicle category in public fields that also
 * have plain getters and setters, so callers can use either way.
 */
package android.pidex.application.appvap.vinscanner;

public class VehicleInfo 
{
	public String market;
	public String type;
	public String size;
	public String style;
	
	public String getSize() 
	{
		return size;
	}
	public void setSize(String size) 
	{
		this.size = size;
	}
	public String getStyle() 
	{
		return style;
	}
	public void setStyle(String style) 
	{
		this.style = style;
	}

	public String getMarket() 
	{
		return market;
	}
	public void setMarket(String market) 
	{
		this.market = market;
	}
	public String getType() 
	{
		return type;
	}
	public void setType(String type) 
	{
		this.type = type;
	}
}
