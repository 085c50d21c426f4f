/*
 * Fallback handler that logs the error with an empty message, then returns LoadResult(null, 1).
 */
package app.di;

import logging.ErrorLog;

public final class ErrorRecovery implements FallbackHandler {
  public static final FallbackHandler INSTANCE = new ErrorRecovery();

  @Override
  public final Object handleError(Object error) {
    ErrorLog.log("", (Exception) error);
    return new LoadResult(null, 1);
  }
}
