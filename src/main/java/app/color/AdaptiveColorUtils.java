/*
 * Every resolve method ignores its provider and progress arguments and returns -1, so callers get
 * the same value for text, background, start and end colors at any progress.
 */
package app.color;

import com.ramijemli.percentagechartview.callback.AdaptiveColorProvider;

public final class AdaptiveColorUtils {

    public static int resolveTextColor(AdaptiveColorProvider provider, float progress) {
        return -1;
    }

    public static int resolveBackgroundColor(AdaptiveColorProvider provider, float progress) {
        return -1;
    }

    public static int resolveStartColor(AdaptiveColorProvider provider, float progress) {
        return -1;
    }

    public static int resolveEndColor(AdaptiveColorProvider provider, float progress) {
        return -1;
    }
}
