/*
 * Collects device, app and OS details plus the installation id into a plain-text report of "label:
 * value" lines, ending with a dashed separator and a blank line.
 */
package com.dalvatra.sinonimos.text;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "Maker" with model "Maker Z5" gives "Maker Z5",
        // while model "Z5" also gives "Maker Z5". The check is case-sensitive.
        if (!model.startsWith(manufacturer)) {
            return manufacturer + " " + model;
        }
        return model;
    }

    public static String getAppVersionString(final Context context) {
        final PackageInfo packageInfo = getOwnPackageInfo(context);
        // Formats the version name, then the version code in parentheses, e.g. "1.4 (14)".
        return String.format("%s (%s)", packageInfo.versionName, packageInfo.versionCode);
    }

    public static String getOsVersionString() {
        return String.format("%s (%s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    public static PackageInfo getOwnPackageInfo(final Context context) {
        return getPackageInfo(context, context.getPackageName(), 0);
    }

    /**
     * Returns null instead of throwing when the package is not installed.
     */
    public static PackageInfo getPackageInfo(
            final Context context, final String packageName, final int flags) {
        final PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (final PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String formatTimestamp(Date date) {
        // The zone is forced to UTC, so the z field prints UTC whatever the device zone, while the
        // default locale still governs the digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    public static String buildDeviceReport(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Device: ").append(getDeviceName()).append('\n');
        sb.append("App Version: ").append(getAppVersionString(context)).append('\n');
        sb.append("Android Version: ").append(getOsVersionString()).append('\n');
        // The first call in a process may create the installation file on disk.
        sb.append("UUID: ").append(InstallationId.getInstallationId(context)).append('\n');
        sb.append("Time Stamp: ").append(formatTimestamp(new Date())).append('\n');
        sb.append("---------------------\n\n");
        return sb.toString();
    }
}
