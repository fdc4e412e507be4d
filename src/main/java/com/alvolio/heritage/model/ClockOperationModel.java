/*
 * Holds a single int operation type, 0 until set; unlike most of its neighbours it is not
 * Serializable.
 */
package com.alvolio.heritage.model;

public class ClockOperationModel {
  private int opearatuonType;

  public int getOpearatuonType() {
    return opearatuonType;
  }

  public void setOpearatuonType(int opearatuonType) {
    this.opearatuonType = opearatuonType;
  }
}
