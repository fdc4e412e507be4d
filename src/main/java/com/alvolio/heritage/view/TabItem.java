/*
 * Plain data for one tab: id, order, title, icon resource and kind, which defaults to a normal
 * button.
 */
package com.alvolio.heritage.view;

public class TabItem {
    public enum TabType{
        BUTTON,
        FLOATBUTTON
    }
    public TabItem() {
        this.type = TabType.BUTTON;
    }

    public int id;
    public int order;
    public String title;
    public int iconId;
    public TabType type;
}
