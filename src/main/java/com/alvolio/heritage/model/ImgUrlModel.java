package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * The reply to sending an image to several members. Callers read only the envelope status; no
 * field is read.
 */
public class ImgUrlModel implements Serializable {
}
