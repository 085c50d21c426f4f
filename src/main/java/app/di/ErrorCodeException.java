/*
 * Carries a cause and an integer code up to StatusException.
 */
package app.di;

public final class ErrorCodeException extends StatusException {
    public ErrorCodeException(Throwable throwable, int v) {
        super(throwable, v);
    }
}
