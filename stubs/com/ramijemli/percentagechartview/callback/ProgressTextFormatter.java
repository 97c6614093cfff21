package com.ramijemli.percentagechartview.callback;

/**
 * Stand-in for the chart library's text formatter callback (not on the registry).
 */
public interface ProgressTextFormatter {
    CharSequence provideFormattedText(float progress);
}
