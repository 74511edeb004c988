package com.dorsania.utils.promise;

/**
 * A later step of a KPromise chain: gets the value the previous step handed on, and calls r.next
 * to run the step after it.
 */
public interface Step<T> {
    void onStep(T value, Return<T> r);
}
