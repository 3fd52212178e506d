/*
 * Binds a list of MenuEntry items to list rows that each show a title and an icon. getView
 * inflates the layout passed to the constructor only when the list supplies no recycled row. It
 * caches the row's icon and title views in a ViewHolder stored as the row's tag, so reused rows
 * skip the view lookups.
 */
package android.pidex.application.appvap.launcher;

import android.app.Activity;
import android.content.Context;
import android.pidex.application.appvap.common.MenuEntry;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

//Customized array adapter that holds the menu item and assign to list view
public class ImageTextAdapter extends ArrayAdapter<MenuEntry> 
{
    Context context;
    int layoutId;
    ArrayList<MenuEntry> items = null;
 
    public ImageTextAdapter(Context context, int layoutId, ArrayList<MenuEntry> items) 
    {
        super(context, layoutId, items);
 
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	View row = convertView;
        ViewHolder holder = null;
 
        if (row == null) 
        {
            // The context must be an Activity, since the inflater is taken from it; any other
            // Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing false keeps the inflated row detached, because the list attaches rows
            // itself.
            row = inflater.inflate(layoutId, parent, false);
 
            holder = new ViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.imgIcon);
            
            holder.title = (TextView) row.findViewById(R.id.txtTitle);
 
            row.setTag(holder);
        } 
        else 
        {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) row.getTag();
        }
 
        MenuEntry item = items.get(position);
        
        // A null entry leaves a recycled row showing the previous item's title and icon.
        if(null!=item)
        {
	        holder.title.setText(item.title);
	        
	        //Prefer the icon resource, fall back to the bitmap
	        if(item.iconResId!=0)
	        	holder.icon.setImageResource(item.iconResId);
	        else
	        	holder.icon.setImageBitmap(item.iconBitmap);
        }
        return row;
    }
}
