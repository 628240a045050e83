/*
 * Starts MainActivity under Robolectric once as a plain launcher entry and once with the pick
 * action, then drives taps through the grid. start runs the whole lifecycle through setup.
 * cellDrawable builds a cell from the adapter and reads back, through the shadow, the resource id
 * its drawable came from. The first test checks the grid mirrors icon_pack in order and that a tap
 * leaves no result. The second checks the returned Bitmap came from the tapped cell's resource.
 */
package com.taltalix.adwblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static int cellDrawable(GridView grid, int position) {
        ImageView cell = (ImageView) grid.getAdapter().getView(position, null, grid);
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browsingShowsIconPackAndTapChangesNothing() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        GridView grid = (GridView) activity.findViewById(R.id.icon_grid);
        String[] names = activity.getResources().getStringArray(R.array.icon_pack);
        // The counts match only when every name in icon_pack has a drawable, since the activity
        // drops unmatched names.
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], activity.getResources().getResourceEntryName(cellDrawable(grid, i)));
        }

        // Position 5 requires at least six icons. The last argument is the item id, which the
        // adapter makes equal to the position.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(activity.isFinishing());
        // An activity that never calls setResult reports RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(shadow.getResultIntent());
    }

    @Test
    public void pickingReturnsTappedIconAsBitmap() {
        MainActivity activity = start(new Intent(MainActivity.ACTION_PICK_ICON));
        GridView grid = (GridView) activity.findViewById(R.id.icon_grid);

        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap icon = shadow.getResultIntent().getParcelableExtra("icon");
        // The Bitmap shadow records the resource it was decoded from. That id is compared with
        // cell 5's drawable rather than comparing pixels.
        assertEquals(cellDrawable(grid, 5), shadowOf(icon).getCreatedFromResId());
    }
}
