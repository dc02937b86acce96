/*
 * Package-manager and intent helpers. They check whether packages are installed, read an APK's
 * package name, install or launch apps, and open an app-store detail page. They also compare a
 * downloaded file's digest with an expected hex string. Failures come back as boolean results, an
 * empty string or a toast rather than as exceptions.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.core.base.util.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Objects;

public class ApplicationUtil {

    public static final String TAG = "ApplicationUtil";

    /**
     * A null context or an empty name returns false; GET_UNINSTALLED_PACKAGES also accepts
     * packages that were removed with their data kept.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "checkApkExist: " + e.getMessage());
        }
        return false;
    }

    public static void openFirstInstalledMarket(Context context, String packages) {
        // Packages are tried in list order: for "a,b" with only b installed, b's store page opens
        // for this app's package name.
        String[] apks = packages.split(",");
        if (apks != null) {
            for (String apk : apks) {
                if (ApplicationUtil.isPackageInstalled(context, apk)) {
                    ApplicationUtil.openMarketDetail(context, apk, AppConfig.getPackageName());
                    return;
                }
            }
            Toast.makeText(context, "您的设备没有安装该应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty string when the archive cannot be parsed.
     */
    public static String getApkPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) return "";
        return info.applicationInfo.packageName;
    }

    /**
     * Returns true once the installer activity is started. Any exception, such as a file outside
     * the provider's configured paths or no matching activity, gives false.
     */
    public static boolean installApk(Context context, String apkPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            File file = new File(apkPath);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件(APK文件)
                uri = FileProvider.getUriForFile(context, Objects.requireNonNull(AppConfig.getPackageName() + ".fileprovider"), file);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below N a plain file Uri is passed directly.
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * context must not be null; flags 0 counts only currently installed packages.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            // not found
        }
        return false;
    }

    /**
     * Returns false when the package has no launch intent or starting it fails.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean checkFileMd5Path(String path, String downloadMd5) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return checkFileMd5(new File(path), downloadMd5);
    }

    /**
     * Streams the file through the digest 1024 bytes at a time; a missing file or any other
     * exception gives false.
     */
    public static boolean checkFileMd5(File file, String downloadMd5) {
        // 如果md5为空 忽略md5校验
        if (TextUtils.isEmpty(downloadMd5) || "null".equalsIgnoreCase(downloadMd5)) {
            return true;
        }

        byte[] buffer = new byte[1024];
        int len;
        boolean flag = false;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // BigInteger(1, …) treats the bytes as positive, and %032x left-pads with zeros to at
            // least 32 hex digits. A 16-byte digest whose first byte is 0x0a therefore prints as
            // 32 characters starting with "0a".
            String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
            Log.d("DownloadActivity", "download file md5 :" + md5);
            Log.d("DownloadActivity", "server   file md5 :" + downloadMd5);
            // The comparison is case-sensitive against lowercase hex, so an uppercase expected
            // value does not match.
            if (TextUtils.equals(downloadMd5, md5)) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    public static void openMarketDetail(Context context, String marketName, String appId) {
        if (ApplicationUtil.isPackageInstalled(context, marketName)) {
            String link = "market://details?id="+appId;
            Uri uri = Uri.parse(link);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setPackage(marketName);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }else
        Toast.makeText(context, "您的设备没有安装该应用市场", Toast.LENGTH_SHORT).show();
    }
}
