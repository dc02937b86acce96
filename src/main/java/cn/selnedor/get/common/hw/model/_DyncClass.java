/*
 * Builds three derived strings: a cache key, a user-agent value and a shortened version number. It
 * holds no state, so any instance gives the same results.
 */
package cn.selnedor.get.common.hw.model;

public class _DyncClass {
    /**
     * Appends a fixed prefix, then cacheSalt, mnc and mcc, in that order and with no separator.
     * For example, salt "s", mnc "01" and mcc "123" give the prefix followed by "s01123". A null
     * argument is appended as the text "null".
     */
    public String cacheID(String cacheSalt, String mnc, String mcc)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("client.front2");
        buffer.append(cacheSalt);
        buffer.append(mnc);
        buffer.append(mcc);
        return buffer.toString();
    }


    public String userAgent(String curAgent,String apkSuffix)
    {
        try
        {
            // A null apkSuffix, or one that is blank after trimming, selects the channel "other";
            // any other suffix is used untrimmed, so "abc" gives the fixed prefix followed by
            // "abc".
            boolean isNull = apkSuffix == null || apkSuffix.trim().length() == 0;
            String channel = isNull ? "other" : apkSuffix;
            String UA = "HiSpace__" + channel;
            if (UA != null) {
                if (!UA.isEmpty()) {
                    return UA;
                }
            }
        }
        catch (Exception ignored) {}
        return "Android/1.0";
    }


    // Cuts the version down to the part before its third dot.
    public String version(String version)
    {
        String versionStr = "";
        if ((version != null) && (!version.isEmpty()))
        {
            int dotCount = 0;
            int i = 0;
            for (; (i < version.length()) && (dotCount < 3); i++) {
                if (version.charAt(i) == '.') {
                    dotCount++;
                }
            }
            if (dotCount == 3) {
                versionStr = version.substring(0, i - 1);
            } else {
                versionStr = version;
            }
        }
        return versionStr;
    }
}
