/*
 * Describes one tappable function item: an icon resource id and a label, both fixed in the
 * constructor.
 */
package com.alvolio.heritage.emoticonskeyboard;

public class AppBean {

  private int icon;
  private String funcName;
  private int id;

  public AppBean(int icon, String funcName) {
    this.icon = icon;
    this.funcName = funcName;
  }

  public String getFuncName() {
    return this.funcName;
  }

  public int getIcon() {
    return this.icon;
  }

  public int getId() {
    return id;
  }
}
