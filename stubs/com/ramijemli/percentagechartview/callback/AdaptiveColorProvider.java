package com.ramijemli.percentagechartview.callback;

/**
 * Stand-in for the chart library's colour provider callback (not on the registry); app/color only
 * names the type.
 */
public interface AdaptiveColorProvider {
}
