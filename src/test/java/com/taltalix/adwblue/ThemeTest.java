/*
 * Queries the package manager for activities accepting the themes action with the DEFAULT
 * category, and expects exactly one, in this package. It then loads that package's Resources and
 * checks that each listed resource exists and that several hold given values. The lookups go only
 * through getIdentifier by type and name. In names, slot 0 of each row is a resource type and the
 * rest are names of that type.
 */
package com.taltalix.adwblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A launcher finds the theme package and reads its resources by name. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void launcherFindsThemeAndReadsIt() throws Exception {
        Context launcher = RuntimeEnvironment.getApplication();
        PackageManager packageManager = launcher.getPackageManager();
        // Adding CATEGORY_DEFAULT means only activities whose intent filter also declares that
        // category match.
        List<ResolveInfo> themes = packageManager.queryIntentActivities(
                new Intent("org.adw.launcher.THEMES").addCategory(Intent.CATEGORY_DEFAULT), 0);
        assertEquals(1, themes.size());
        String pkg = themes.get(0).activityInfo.packageName;
        assertEquals("com.taltalix.adwblue", pkg);

        Resources theme = packageManager.getResourcesForApplication(pkg);
        String[][] names = {
            {"string", "theme_title", "theme_description", "config_desktop_indicator_type", "main_dock_style"},
            {"bool", "use_drawer_icons_bg", "config_uiTint", "config_uiAppsBg", "config_uiABBg",
                "config_new_selectors", "config_drawerLabels", "config_fadeDrawerLabels", "config_desktop_indicator"},
            {"integer", "bubble_radius", "config_highlights_color", "config_highlights_color_focus",
                "config_drawer_color", "config_ab_scale_factor"},
            {"color", "bubble_color", "bubble_text_color", "drawer_text_color", "folder_title_color",
                "desktop_indicator_color"},
            {"drawable", "theme_preview", "theme_icon", "theme_wallpaper"},
        };
        for (String[] type : names) {
            // Starts at 1 to skip the type in slot 0, so the drawable row checks theme_preview,
            // theme_icon and theme_wallpaper. 0 is what getIdentifier returns for a missing
            // resource, and the message names the failing type/name pair.
            for (int i = 1; i < type.length; i++) {
                assertNotEquals(type[0] + "/" + type[i], 0, theme.getIdentifier(type[i], type[0], pkg));
            }
        }

        assertEquals("Blue", theme.getString(theme.getIdentifier("theme_title", "string", pkg)));
        // main_dock_style is stored as a string, so it is parsed before comparing with 2.
        assertEquals(2, Integer.valueOf(theme.getString(theme.getIdentifier("main_dock_style", "string", pkg))).intValue());
        assertTrue(theme.getBoolean(theme.getIdentifier("config_uiTint", "bool", pkg)));
        // 0xFF3399FF is a negative int in Java, so the integer resource must hold the same 32-bit
        // pattern.
        assertEquals(0xFF3399FF, theme.getInteger(theme.getIdentifier("config_highlights_color", "integer", pkg)));
        assertEquals(0xCC0A2A5C, theme.getColor(theme.getIdentifier("bubble_color", "color", pkg), null));
        // Since pkg is this package, the id looked up through its Resources must equal the
        // compiled R constant.
        assertEquals(R.drawable.theme_preview, theme.getIdentifier("theme_preview", "drawable", pkg));
    }
}
