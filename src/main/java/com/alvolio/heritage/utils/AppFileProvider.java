/*
 * Subclasses the support library's FileProvider without adding anything, so all of its
 * file-sharing behaviour is inherited.
 */
package com.alvolio.heritage.utils;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
