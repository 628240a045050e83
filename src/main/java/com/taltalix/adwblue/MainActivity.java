/*
 * Builds a list of drawable resource ids from the names in the icon_pack string array and shows
 * them in a grid through the inner adapter. The click handler indexes that same list, so a grid
 * position is a list index. A tap returns a result only when onCreate found the pick action on the
 * starting intent.
 */
package com.taltalix.adwblue;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the theme's icon pack. Started by a launcher with ACTION_PICK_ICON,
 * it hands the tapped icon back as a Bitmap in the extra "icon".
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    private final ArrayList<Integer> mIcons = new ArrayList<Integer>();
    /**
     * Set once in onCreate from the launch intent. When false, taps are ignored and the activity
     * stays open with no result set.
     */
    private boolean mPicking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicking = ACTION_PICK_ICON.equals(getIntent().getAction());

        Resources resources = getResources();
        String packageName = getPackageName();
        for (String name : resources.getStringArray(R.array.icon_pack)) {
            // getIdentifier returns 0 when this package has no drawable of that name, and such
            // names are skipped. For example, a five-name array with one unknown name yields four
            // cells and no gap.
            int icon = resources.getIdentifier(name, "drawable", packageName);
            if (icon != 0) {
                mIcons.add(icon);
            }
        }

        setContentView(R.layout.main);
        GridView grid = (GridView) findViewById(R.id.icon_grid);
        // The list is complete before the adapter is attached, so the first getCount already
        // reports every icon.
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mPicking) {
            return;
        }
        // Only the tapped icon is decoded, at tap time, into the Bitmap that goes back in the
        // result intent.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), mIcons.get(position));
        setResult(RESULT_OK, new Intent().putExtra("icon", icon));
        finish();
    }

    private class IconAdapter extends BaseAdapter {
        public int getCount() {
            return mIcons.size();
        }

        public Object getItem(int position) {
            return mIcons.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused and only its image is swapped. A new cell is a bare
            // ImageView with no layout params set here.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(MainActivity.this);
            }
            view.setImageResource(mIcons.get(position));
            return view;
        }
    }
}
