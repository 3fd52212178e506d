package android.pidex.application.appvap.launcher;

import android.widget.ImageView;
import android.widget.TextView;

//Hold the instance of widgets that are in list view
class ViewHolder 
{
    ImageView icon;
    TextView title; 
}
