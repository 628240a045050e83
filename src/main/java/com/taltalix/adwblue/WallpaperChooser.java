/*
 * Pairs each wallpaper name from two string arrays with a full drawable and a drawable named with
 * a _small suffix, keeping the two id lists index-aligned. The gallery shows the thumbnail list.
 * Selecting an item previews the full image at the same index. The set button passes the full
 * image at the gallery's current selection to WallpaperManager, then finishes with RESULT_OK.
 * findWallpapers runs before the adapter is attached because the adapter reads the lists directly.
 */
package com.taltalix.adwblue;

import java.io.IOException;
import java.util.ArrayList;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows the theme's wallpapers in a gallery of thumbnails and sets the
 * selected one as the system wallpaper.
 */
public class WallpaperChooser extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "WallpaperChooser";

    /**
     * mThumbs and mImages only grow together, so index i in one matches index i in the other. The
     * adapter counts thumbnails, and both listeners use that position to index images.
     */
    private final ArrayList<Integer> mThumbs = new ArrayList<Integer>();
    private final ArrayList<Integer> mImages = new ArrayList<Integer>();
    private Gallery mGallery;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findWallpapers();

        setContentView(R.layout.wallpaper_chooser);
        mImageView = (ImageView) findViewById(R.id.wallpaper);
        mGallery = (Gallery) findViewById(R.id.gallery);
        mGallery.setAdapter(new ImageAdapter());
        mGallery.setOnItemSelectedListener(this);
        findViewById(R.id.set).setOnClickListener(this);
    }

    private void findWallpapers() {
        Resources resources = getResources();
        // The package is taken from the resource entry of the array itself, so names are looked up
        // in the package that owns the arrays.
        String packageName = resources.getResourcePackageName(R.array.wallpapers);
        addWallpapers(resources, packageName, R.array.wallpapers);
        // The main list is added first and the extra list after it, so extras follow in the
        // gallery. A name present in both arrays appears twice.
        addWallpapers(resources, packageName, R.array.extra_wallpapers);
    }

    private void addWallpapers(Resources resources, String packageName, int list) {
        for (String name : resources.getStringArray(list)) {
            int image = resources.getIdentifier(name, "drawable", packageName);
            int thumb = resources.getIdentifier(name + "_small", "drawable", packageName);
            // A name is kept only when both drawables exist. For example, a name with a full image
            // but no name_small drawable is left out of both lists, which keeps them aligned.
            if (image != 0 && thumb != 0) {
                mThumbs.add(thumb);
                mImages.add(image);
            }
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mImageView.setImageResource(mImages.get(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onClick(View v) {
        try {
            // Reads the gallery's selection at click time rather than a value stored by
            // onItemSelected.
            WallpaperManager.getInstance(this).setResource(mImages.get(mGallery.getSelectedItemPosition()));
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            // On IOException the activity stays open and sets no result.
            Log.e(TAG, "Failed to set wallpaper", e);
        }
    }

    private class ImageAdapter extends BaseAdapter {
        /**
         * Fetched once, when the adapter is created in onCreate after setContentView.
         */
        private final LayoutInflater mLayoutInflater = getLayoutInflater();

        public int getCount() {
            return mThumbs.size();
        }

        public Object getItem(int position) {
            return mThumbs.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                // The view is inflated against the gallery but not attached, so the item layout's
                // params are kept while the gallery adds the view itself.
                view = (ImageView) mLayoutInflater.inflate(R.layout.wallpaper_item, parent, false);
            }
            view.setImageResource(mThumbs.get(position));
            return view;
        }
    }
}
