package com.alvolio.heritage.model.response;

import java.io.Serializable;

/**
 * The reply to a mic request. Callers only check that it is present; no field is read.
 */
public class ConnectWaitNumModel implements Serializable {
}
