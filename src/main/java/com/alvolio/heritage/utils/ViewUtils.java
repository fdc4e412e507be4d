/*
 * Collects BaseTitleBar views by a depth-first walk of a view tree; findTitleBars owns the result
 * list and collectTitleBars fills it recursively.
 */
package com.alvolio.heritage.utils;

import android.view.View;
import android.view.ViewGroup;

import com.alvolio.heritage.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * View 树查找
 */
public class ViewUtils {

    /**
     * Every BaseTitleBar under root (root included), in layout order; empty if there is none.
     */
    public static List<View> findTitleBars(View root) {
        List<View> titleBars = new ArrayList<>();
        collectTitleBars(root, titleBars);
        return titleBars;
    }

    private static void collectTitleBars(View view, List<View> titleBars) {
        // A title bar's own children are not searched, so a bar nested inside another bar is never
        // returned.
        if (view instanceof BaseTitleBar) {
            titleBars.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTitleBars(group.getChildAt(i), titleBars);
            }
        }
    }
}
