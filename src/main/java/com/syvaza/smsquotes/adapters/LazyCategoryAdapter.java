/*
 * Shows one row per category map, filling the category_list_row layout with the map's name,
 * description and quote count, plus a drawable found by the name stored under cat_pic. The adapter
 * reads the caller's list on every call, so row positions follow that list's order and size.
 */
package com.syvaza.smsquotes.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaza.smsquotes.R;
import com.syvaza.smsquotes.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyCategoryAdapter extends BaseAdapter {

	String siteUrl;
	String auPictureDir;
	Context context;
	
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater that every instance shares; the
     * constructor sets it before any getView call.
     */
    private static LayoutInflater inflater=null;
    private ImageLoader imgLoader; 
    
    public LazyCategoryAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        context = a;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the map, so callers that need the row data must index the list
     * they passed in.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.category_list_row, null);

        TextView name = vi.findViewById(R.id.name); // category_name
        TextView description = vi.findViewById(R.id.quote); // category_description
        TextView quotesNum = vi.findViewById(R.id.catNum); // quotes_number
        ImageView picture = vi.findViewById(R.id.picture);

        HashMap<String, String> category = data.get(position);

        // Setting all values in listview
        name.setText(category.get("sms_cat_name").trim());
        description.setText(category.get("description").trim());
        quotesNum.setText(category.get("quotes_num"));
        
        String iName = category.get("cat_pic");
        // getIdentifier looks the name up among this package's drawables and yields 0 when nothing
        // matches, so a cat_pic naming no drawable gives 0 and the check below leaves the layout's
        // own picture.
        int resID = context.getResources().getIdentifier(iName,"drawable",context.getPackageName());
        Log.e("Icon", " " + iName + " " + resID);
        
        if (resID > 0) {
        	picture.setImageResource(resID);
        }
        
        return vi;
    }
}
