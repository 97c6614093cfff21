/*
 * Returns a lowercase two-letter country code from telephony data, trying the SIM first and then
 * the network, or null when neither gives one.
 */
package com.alredex.sao.wallpaper.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryCodeUtil {
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            // Only codes of exactly two characters are accepted; anything else falls through to
            // the next source.
            if (simCountry != null && simCountry.length() == 2) {
                // SIM country code is available
                return simCountry.toLowerCase();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // device is not on a CDMA network
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    // network country code is available
                    return networkCountry.toLowerCase();
                }
            }
        }
        catch (Exception e) { }
        // Reached when no valid code is found, or when any exception is thrown above, such as a
        // null telephony service.
        return null;
    }
}
