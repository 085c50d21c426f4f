/*
 * StatusException that passes its message, cause and integer code straight to the parent.
 */
package app.di;

public final class ContextualException extends StatusException {
    public ContextualException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
