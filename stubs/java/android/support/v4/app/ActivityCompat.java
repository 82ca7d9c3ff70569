// Stand-in for the support library's ContextCompat permission check and ActivityCompat permission request, which below API 23 answers at once with the install-time grant.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = activity.getPackageManager().checkPermission(permissions[i], activity.getPackageName());
        }
        // Called at once here; the library posts this callback to the main thread.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
