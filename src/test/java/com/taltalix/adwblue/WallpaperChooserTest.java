/*
 * Opens WallpaperChooser with the set-wallpaper action and checks the gallery shows
 * wallpaper_0_small through wallpaper_6_small in order. It then selects item 3 and presses set,
 * checking the preview, the wallpaper set and the result. drawableOf reads, through the
 * Robolectric shadow, the resource id a view's drawable was built from.
 */
package com.taltalix.adwblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectedWallpaperIsShownAndSet() {
        WallpaperChooser activity = Robolectric.buildActivity(WallpaperChooser.class,
                new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        // Seven requires the two wallpaper arrays together to yield exactly seven names that have
        // both drawables.
        assertEquals(7, gallery.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            ImageView thumb = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals("wallpaper_" + i + "_small", activity.getResources().getResourceEntryName(drawableOf(thumb)));
        }

        gallery.setSelection(3);
        // Drains the main looper so the gallery's selection listener has run before the preview is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.wallpaper_3, drawableOf((ImageView) activity.findViewById(R.id.wallpaper)));

        activity.findViewById(R.id.set).performClick();
        // The wallpaper shadow records which resource was set, tying the button to gallery
        // position 3.
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.wallpaper_3));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
