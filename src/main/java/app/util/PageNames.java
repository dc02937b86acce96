/*
 * Paths are concatenated once at class load; changing basePath later leaves the other paths
 * unchanged.
 */
package app.util;

public class PageNames {
    public static String basePath = "apache.rio.secretpic";
    public static String loginPath = basePath + ".login";
    public static String guidePath = basePath + ".guide";
    public static String mainPagePath = basePath + ".mainpage";
}
