package com.dorsania.kumeng.exception;

/**
 * Checked, so callers must catch or declare it.
 */
public class UmengIsNotInitException extends Exception {

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public UmengIsNotInitException(String message) {
        super(message);
    }

}
