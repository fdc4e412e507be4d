/*
 * Empty class with no fields or methods; its instances carry no data of their own.
 */
package com.alvolio.heritage.model;

public class IndividualManualExtendModel {
}
