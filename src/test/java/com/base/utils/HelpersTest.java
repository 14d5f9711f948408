/*
 * Robolectric tests for UtilShareFrefence, UtilsPermission and ConverTimeUtils against the test
 * application. Values stored through one preference instance are read back through
 * getInstance(null), and a typed read of a missing key returns its default. Permission checks
 * follow grants made on the shadow application. The relative-time test sets the default time zone
 * to UTC and restores it in finally, so other tests keep their own zone.
 */
package com.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Preferences, permissions and relative time.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stored whole with putData and rebuilt by getObject from its fields.
     */
    public static class Profile {
        String name;
        int size;
    }

    @Test
    public void preferencesKeepTypedValuesAndGsonObjects() {
        UtilShareFrefence preferences = UtilShareFrefence.getInstance(context);
        preferences.putData("text", "pattern");
        preferences.putData("count", 7);
        preferences.putData("on", true);
        preferences.putData("scale", 0.5f);
        preferences.putData("time", 123L);
        Profile profile = new Profile();
        profile.name = "tiles";
        profile.size = 3;
        preferences.putData("profile", profile);

        // Passing null still returns the store made by the first call, so the instance is kept
        // once made.
        UtilShareFrefence again = UtilShareFrefence.getInstance(null);
        assertEquals("pattern", again.getData("text", ""));
        assertEquals(7, again.getData("count", 0));
        assertEquals(true, again.getData("on", false));
        assertEquals(0.5f, again.getData("scale", 0f));
        assertEquals(123L, again.getData("time", 0L));
        assertEquals(9, again.getData("missing", 9));
        // A null default returns null even though the key holds text.
        assertNull(again.getData("text", null));
        Profile read = (Profile) again.getObject("profile", Profile.class);
        assertEquals("tiles", read.name);
        assertEquals(3, read.size);
        // An unknown key gives null rather than an empty object.
        assertNull(again.getObject("none", Profile.class));
    }

    @Test
    public void storagePermissionIsAskedOnlyForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With neither storage permission, the check is false and the request asks for both under
        // code 7.
        assertFalse(UtilsPermission.checkReadWriteExternal(activity));
        assertFalse(UtilsPermission.requestReadWriteExternal(activity, 7));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once read is granted, the new request asks for write alone.
        assertFalse(UtilsPermission.requestReadWriteExternal(activity, 8));
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(UtilsPermission.checkReadWriteExternal(activity));
        // With both granted, the request returns true without asking again, so the last request is
        // still the one with code 8.
        assertTrue(UtilsPermission.requestReadWriteExternal(activity, 9));
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void otherPermissionChecksFollowTheGrants() {
        assertFalse(UtilsPermission.checkCamera(context));
        assertFalse(UtilsPermission.checkSystemPermission(Manifest.permission.CAMERA, context));
        assertFalse(UtilsPermission.checkGPS(context));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(UtilsPermission.checkCamera(context));
        assertTrue(UtilsPermission.checkSystemPermission(Manifest.permission.CAMERA, context));
        assertTrue(UtilsPermission.checkGPS(context));
    }

    @Test
    public void autoStartNeedsTheFlagOnlyOnListedMakers() {
        // For a maker not on the list the check passes with no flag; for a listed one it fails
        // until AUTO_START is stored as true.
        ShadowBuild.setManufacturer("Google");
        assertFalse(UtilsPermission.isAutoStart());
        assertTrue(UtilsPermission.checkAutoStart(context));
        ShadowBuild.setManufacturer("OPPO");
        assertTrue(UtilsPermission.isAutoStart());
        assertFalse(UtilsPermission.checkAutoStart(context));
        UtilShareFrefence.getInstance(context).putData("AUTO_START", true);
        assertTrue(UtilsPermission.checkAutoStart(context));
    }

    @Test
    public void timeLineBranches() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long now = 1704290400000L; // 14:00 on 3 January 2024
            // A time ahead of now falls through to the clock-and-date form.
            assertEquals("14:00 03/01/2024", ConverTimeUtils.getTimeLine(now, now + 1000));
            // Exactly five minutes gives the form with no number; six gives a count.
            assertEquals("minutes ago", ConverTimeUtils.getTimeLine(now, now - 5 * 60_000));
            assertEquals("6 minutes ago", ConverTimeUtils.getTimeLine(now, now - 6 * 60_000));
            // One millisecond short of an hour stays in minutes, rounded down to 59; a full hour
            // switches to hours.
            assertEquals("59 minutes ago", ConverTimeUtils.getTimeLine(now, now - 60 * 60_000 + 1));
            assertEquals("1 hours ago", ConverTimeUtils.getTimeLine(now, now - 60 * 60_000));
            assertEquals("23 hours ago", ConverTimeUtils.getTimeLine(now, now - 24 * 3600_000 + 1));
            // A full day back switches to the clock time and date of that moment.
            assertEquals("14:00 02/01/2024", ConverTimeUtils.getTimeLine(now, now - 24 * 3600_000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
