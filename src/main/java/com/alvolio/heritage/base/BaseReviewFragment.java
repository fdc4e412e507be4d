/*
 * Combines BaseFragment's lifecycle behavior with SummaryListener callbacks that subclasses must
 * implement.
 */
package com.alvolio.heritage.base;

import com.alvolio.heritage.ui.callreview.SummaryListener;

public abstract class BaseReviewFragment extends BaseFragment implements SummaryListener{
}
