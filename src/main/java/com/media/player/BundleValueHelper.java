package com.media.player;

import android.os.Bundle;
import android.text.TextUtils;

import unnamed.Logger;

public final class BundleValueHelper {

    /**
     * put a typed value into bundle according to its key
     * @param bundle a metadata bundle
     * @param bundleType bundle type ("ad", "track", ...)
     * @param key a key in bundle
     * @param valueStr a values string, unparsed
     */
    public static void putTypedValue(Bundle bundle, String bundleType, String key, String valueStr) {

        // A value that fails to parse is caught below, and the key is then not stored at all;
        // there is no fallback to a string.
        try {
            if (key != null) {
                // Keys in this switch get their type whatever the bundle type is; a null key skips
                // the switch, since switching on null would throw.
                switch (key) {

                    case "cue_time_start":
                    case "program_time_start":
                        bundle.putLong(key, Long.parseLong(valueStr));
                        return;

                    case "cue_time_duration":
                    case "program_time_duration":
                    case "timestamp":
                        bundle.putInt(key, Integer.parseInt(valueStr));
                        return;

                    case "cue_display":
                        bundle.putBoolean(key, Boolean.parseBoolean(valueStr));
                        return;

                    default:
                        break;

                }
            }

            if ("ad".equals(bundleType)) {
                // АД
                if ("ad_replace".equals(key)) {
                    bundle.putBoolean(key, Boolean.parseBoolean(valueStr));
                    return;
                }
            } else if ("track".equals(bundleType) && "track_album_year".equals(key)) {
                // рік альбому
                bundle.putInt(key, Integer.parseInt(valueStr));
                return;
            }

            // Any other key, including a null one, keeps the raw string.
            bundle.putString(key, valueStr);

        } catch (NumberFormatException e) {

            if (!TextUtils.isEmpty(valueStr))
                Logger.error("CuePoint", e, "Key:\"" + key + "\"" + "  Value:\"" + valueStr + '"');

        }

    }

}
