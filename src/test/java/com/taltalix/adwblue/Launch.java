/*
 * Finds the activity of this package that answers the requested action, builds it under
 * Robolectric with that resolved intent, and walks its view tree. The action comes from the action
 * system property and defaults to MAIN. MAIN is paired with the LAUNCHER category, and any other
 * action with DEFAULT. print recurses through ViewGroups, and for each AdapterView it lists every
 * adapter item by the resource entry name of the drawable its view shows.
 */
package com.taltalix.adwblue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does what the phone's home screen does, under Robolectric, and
 * prints what the screen holds. Run with: mvn -q test -Dtest=Launch
 * (add -Daction=android.intent.action.SET_WALLPAPER for the wallpaper chooser).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String action = System.getProperty("action", Intent.ACTION_MAIN);
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .addCategory(Intent.ACTION_MAIN.equals(action) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        // If no activity in the manifest matches the intent, resolveActivity yields null and this
        // line throws.
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Setting the resolved component makes the intent explicit, so the started activity sees
        // the same intent with its own class named.
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("activity: " + activity.getComponentName().flattenToShortString());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // AdapterView is tested before ViewGroup because every AdapterView is also a ViewGroup.
        // Its adapter is asked for items instead of walking its children, so items that are off
        // screen are printed too.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int count = list.getAdapter().getCount();
            System.out.println(view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + ": " + count + " items");
            for (int i = 0; i < count; i++) {
                // A fresh view is built for each item with no recycled view. The cast expects each
                // adapter item to be an ImageView, as both activities' adapters return.
                Drawable drawable = ((ImageView) list.getAdapter().getView(i, null, list)).getDrawable();
                // Robolectric records the resource id each drawable was created from, and that id
                // is turned back into its entry name.
                int resource = shadowOf(drawable).getCreatedFromResId();
                System.out.println("  " + i + " " + view.getResources().getResourceEntryName(resource));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
