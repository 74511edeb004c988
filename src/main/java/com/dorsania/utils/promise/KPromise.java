package com.dorsania.utils.promise;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of named steps that may finish on other threads: each step runs when the previous one
 * calls next, with the value it passed. A step that never calls next ends the chain.
 * <pre>
 * KPromise.start("load", r -> r.next(read()))
 *         .then("parse", (value, r) -> r.next(parse(value)))
 *         .execute();
 * </pre>
 * Nothing runs before execute(). All steps carry values of the same type.
 */
public class KPromise<T> {
    private static final String TAG = "KPromise";

    private final List<String> mNames = new ArrayList<>();
    private final List<Step<T>> mSteps = new ArrayList<>();
    private final Starter<T> mStarter;

    private KPromise(String name, Starter<T> starter) {
        mNames.add(name);
        mStarter = starter;
    }

    /**
     * 创建调用链
     *
     * @param name    步骤名，用于日志
     * @param starter 第一个步骤
     */
    public static <T> KPromise<T> start(String name, Starter<T> starter) {
        return new KPromise<>(name, starter);
    }

    /**
     * 添加下一个步骤
     *
     * @param name 步骤名，用于日志
     * @param step 上一步调用 next 后执行
     */
    public KPromise<T> then(String name, Step<T> step) {
        mNames.add(name);
        mSteps.add(step);
        return this;
    }

    /**
     * Runs the first step on the calling thread.
     */
    public void execute() {
        Log.d(TAG, "start: " + mNames.get(0));
        mStarter.onStart(returnTo(0));
    }

    /**
     * The Return whose next runs step index (the steps after the starter count from 0).
     */
    private Return<T> returnTo(final int index) {
        return new Return<T>() {
            @Override
            public void next(T value) {
                if (index < mSteps.size()) {
                    Log.d(TAG, "then: " + mNames.get(index + 1));
                    mSteps.get(index).onStep(value, returnTo(index + 1));
                }
            }
        };
    }
}
