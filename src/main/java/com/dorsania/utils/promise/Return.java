package com.dorsania.utils.promise;

/**
 * Hands a step's value to the next step of its KPromise chain. The next step runs on the thread
 * that calls next; the last step's next does nothing.
 */
public interface Return<T> {
    void next(T value);
}
