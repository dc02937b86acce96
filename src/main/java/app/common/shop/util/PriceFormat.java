package app.common.shop.util;

import java.util.Locale;

/**
 * Shows an amount of money in yuan with two decimals, e.g. "¥12.50".
 */
public class PriceFormat {

    public static String format(double price) {
        // Locale.US keeps a dot as the decimal mark on every device. 12.5 gives "¥12.50", and
        // 3.456 gives "¥3.46".
        return String.format(Locale.US, "¥%.2f", price);
    }

    public static String format(String price) {
        // This throws NullPointerException on null and NumberFormatException on a non-number, such
        // as "".
        return format(Double.parseDouble(price));
    }
}
