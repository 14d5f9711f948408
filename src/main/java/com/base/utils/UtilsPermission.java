/*
 * Checks and requests Android runtime permissions and special settings access in pairs: a check
 * method reports the current state, and a request method opens either the runtime permission
 * dialog or a settings screen. Results come back to the caller's Activity callbacks under the
 * given request code. Several checks return true below API 23 (M). Device-specific paths depend on
 * two methods. isMIUI() reads system build properties, and the draw-overlay pair switches to an
 * app-op check and a vendor permission editor when it is true. isAutoStart() matches
 * Build.MANUFACTURER and, together with a flag read through UtilShareFrefence, drives the
 * auto-start pair.
 */
package com.base.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressWarnings("all")
public class UtilsPermission {
    //************DRAW OVERLAY in M DEVICE
    private final static String AUTO_START="AUTO_START";

    /**
     * The isMIUI() test runs before the version test, so on those devices the app-op result from
     * isDrawMiui decides even below API 23; on other devices below M overlays are reported as
     * allowed.
     */
    public static boolean checkDrawPermission(Context context) {
        if (isMIUI()) return isDrawMiui(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }

    /**
     * On isMIUI() devices this opens the vendor editor (with the fallbacks in requestDrawMiui) and
     * shows a toast; otherwise it opens the platform overlay settings page for this package. The
     * user's choice is not returned directly; checkDrawPermission reads the new state after
     * onActivityResult arrives with requestCode.
     */
    public static void requestDrawPermission(Activity activity, int requestCode) {
        if (isMIUI()) {
            requestDrawMiui(activity, requestCode);
            Toast.makeText(activity, "Enable pop-up windown!", Toast.LENGTH_LONG).show();
        } else
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
    //*************SETTING in M DEVICE
    public static boolean checkWireSetting(Context context) {
        // From M on, write access is a special setting read with Settings.System.canWrite. On
        // exactly API 21 (LOLLIPOP) the manifest permission is checked instead, and API 22 and
        // anything below 21 fall through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context.getApplicationContext()))
                return false;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void requestWireSetting(Activity activity, int requestCode) {
        // Opens the system page where the user toggles write-settings access for this package; the
        // resulting state is read back with checkWireSetting.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    //********** READ WRITE EXTERNAL
    public static boolean checkReadWriteExternal(Context context){
        // Both storage permissions must be granted; a missing READ returns false before WRITE is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                return false;
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                return  false;
        }
        return true;
    }

    /**
     * Collects only the storage permissions not yet granted, so the dialog asks for just those.
     * Returns false when a dialog was launched (the answer arrives in onRequestPermissionsResult
     * with requestCode) and true when nothing was needed, including on pre-M devices.
     */
    public static boolean requestReadWriteExternal(Activity activity,int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> reqPermission=new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                reqPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                reqPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!reqPermission.isEmpty()){
                 ActivityCompat.requestPermissions(activity,reqPermission.toArray(new String[reqPermission.size()]),requestCode);
                 return false;
            }
        }
        return true;
    }
    //******************System Permission
    public static boolean checkSystemPermission(String permission,Context context){
        // The guard is required because Context.checkSelfPermission exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestSystemPermission(String permission, int requestCode, Activity activity) {
        // Below M the call is skipped entirely, so no onRequestPermissionsResult callback follows
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {permission};
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Requests in one dialog every manifest permission not yet granted, under the fixed request
     * code 1212, which the Activity's result handler has to match. Returns false if a dialog was
     * launched and true if everything was already granted or the device is below M. Normal
     * permissions are granted at install and are filtered out by the check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestAllSystemPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> declaredPermissions = getDeclaredPermissions(activity);
            List<String> requestPermissions = new ArrayList<>();
            for (String s : declaredPermissions) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), s) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions.add(s);
            }
            if (!requestPermissions.isEmpty()) {
                String[] permissions = new String[requestPermissions.size()];
                permissions = requestPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, 1212);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads requestedPermissions from this package's PackageInfo. Any exception, including
     * iterating the null array of a package that requests no permissions, leaves the returned list
     * empty instead of propagating.
     */
    private static List<String> getDeclaredPermissions(Context context) {
        List<String> declaredPermissions = new ArrayList<>();
        try {
            String[] permission = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String request : permission)
                declaredPermissions.add(request);
        } catch (Exception e) {
        }
        return declaredPermissions;
    }

    //******************MIUI
    static boolean isMIUI() {
        // This is an exact, case-sensitive match on the manufacturer string, unlike the
        // equalsIgnoreCase tests in isAutoStart.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            try {
                Properties properties = new Properties();
                // Parses build.prop in the system root directory on every call; the presence of
                // any one of the three keys is enough, and a read or parse failure is logged and
                // yields false.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                return properties.getProperty("ro.miui.ui.version.code", null) != null
                        || properties.getProperty("ro.miui.ui.version.name", null) != null
                        || properties.getProperty("ro.miui.internal.storage", null) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Tries three screens in turn, each launch inside its own try, so a failure such as no
     * matching activity moves on to the next. The order is the vendor editor activity, then an
     * alternative editor class in the same package, then the platform app-details page for this
     * package, all with requestCode. Because of the isMIUI() re-check, the method does nothing on
     * other devices.
     */
    private static void requestDrawMiui(Activity activity, int requestCode) {
        if (isMIUI()) {
            String miuiPermission = "miui.intent.action.APP_PERM_EDITOR";
            String componentPackageName = "com.miui.securitycenter";
            String componentClassName = "com.miui.permcenter.permissions.PermissionsEditorActivity";
            String extraPackageName = "extra_pkgname";
            Intent localIntent = null;
            try {
                localIntent = new Intent(miuiPermission);
                localIntent.setClassName(componentPackageName, componentClassName);
                localIntent.putExtra(extraPackageName, activity.getPackageName());
                activity.startActivityForResult(localIntent, requestCode);
            } catch (Exception e) {
                try {
                    localIntent = new Intent(miuiPermission);
                    localIntent.setClassName(componentPackageName, "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra(extraPackageName, activity.getPackageName());
                    activity.startActivityForResult(localIntent, requestCode);
                } catch (Exception e1) {
                    localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(localIntent, requestCode);
                }
            }
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection because that overload is
     * hidden from the public API, passing the calling uid and this package name. Only MODE_ALLOWED
     * counts as granted, and any reflection or invocation failure returns false.
     */
    public static boolean isDrawMiui(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class clazz = manager.getClass();
        try {
            Method method = clazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            if (method == null) return false;
            // 24 is the system alert window app op
            return (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {

        }
        return false;
    }
    //******************CAMERA IN M
    public static boolean checkCamera(Context context){
        // Uses the same API 23 guard as checkSystemPermission, because Context.checkSelfPermission
        // is not available earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return context.checkSelfPermission(Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
        }else return true;
    }

    public static void requestCameara(int requestCode, Activity activity){
        // Unlike the other request methods, this one has no version or grant check; the dialog
        // request goes through ActivityCompat at every API level.
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},requestCode);
    }

    //*****************GEO - M
    public static boolean checkGPS(Context context){
        // Both fine and coarse location must be granted. There is no version guard, so the answer
        // comes straight from ActivityCompat at every API level.
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static void requestGPS(Activity activity){
        // Asks for both location permissions under request code 0, but only when at least one is
        // missing and no rationale is advised for fine location. Once
        // shouldShowRequestPermissionRationale returns true (typically after a denial), the call
        // does nothing.
        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
    }

    //***********Calendar - M
    public static boolean checkReadCalendar(Context context){
        // The string literal equals Manifest.permission.READ_CALENDAR.
        return ActivityCompat.checkSelfPermission(context,"android.permission.READ_CALENDAR")== PackageManager.PERMISSION_GRANTED;
    }

    public static void requestReadCalendar(Activity activity){
        // Same pattern as requestGPS: request code 0, and no dialog once the permission is held or
        // a rationale is advised.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.READ_CALENDAR")!= PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CALENDAR"))
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CALENDAR"},0);
    }

    //***********Auto start
    public static boolean checkAutoStart(Context context){
        // Returns false only when isAutoStart() matches and the stored AUTO_START flag is false.
        // Because the default is false, a listed device reports false until true is stored under
        // that key, and any other device returns true.
        UtilShareFrefence frefence= UtilShareFrefence.getInstance(context);
        if (isAutoStart()&&!((boolean)frefence.getData(AUTO_START,false))){
            return false;
        }
        return true;
    }

    public static boolean isAutoStart(){
        // Case-insensitive match against five manufacturer strings; requestAutoStart has a
        // settings component for each one, so the two lists have to stay in step.
        String MANUFACTURER = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(MANUFACTURER)){ // Xiaomi
            return true;
        } else if ("oppo".equalsIgnoreCase(MANUFACTURER) ){ // oppo
            return true;
        } else if ("vivo".equalsIgnoreCase(MANUFACTURER)){ //vivo
           return true;
        } else if ("Letv".equalsIgnoreCase(MANUFACTURER)){ //letv

            return true;
        } else if ("Honor".equalsIgnoreCase(MANUFACTURER)){ //华为
           return true;
        }
        return false;
    }

    public static boolean requestAutoStart( String appName,int requestCode,Activity activity){
        try {
            // Builds an explicit component intent for the matching vendor auto-start screen; for
            // an unmatched manufacturer the intent is left without a component.
            Intent intent = new Intent();
            String MANUFACTURER = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(MANUFACTURER)){
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            }else if ("oppo".equalsIgnoreCase(MANUFACTURER)){
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            }else if ("vivo".equalsIgnoreCase(MANUFACTURER)){
                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }else if ("Letv".equalsIgnoreCase(MANUFACTURER)){
                intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"));
            }else if ("Honor".equalsIgnoreCase(MANUFACTURER)){
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            // queryIntentActivities confirms the component exists on this device before launching,
            // since a vendor screen may be absent. True means the screen was started and the toast
            // shown; false means nothing resolved or some step threw.
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent ,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if  (list.size() > 0 ){
                activity.startActivityForResult(intent,requestCode);
                Toast.makeText(activity,"Enable "+appName+" setting",Toast.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }


}
