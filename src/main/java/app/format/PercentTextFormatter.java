/*
 * Formats a progress value as text by truncating it toward zero to an int and appending a percent
 * sign, so 42.9f becomes "42%".
 */
package app.format;

import app.text.TextBuilders;

import com.ramijemli.percentagechartview.callback.ProgressTextFormatter;

public final class PercentTextFormatter implements ProgressTextFormatter {

    public static final PercentTextFormatter INSTANCE = new PercentTextFormatter();

    @Override
    public CharSequence provideFormattedText(float progress) {
        return TextBuilders.appendIntAndString(new StringBuilder(), (int) progress, "%");
    }
}
