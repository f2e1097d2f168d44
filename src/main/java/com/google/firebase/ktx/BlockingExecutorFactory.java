/*
 * Adapts the Executor registered under the Blocking qualifier into a coroutine dispatcher, so
 * coroutine code runs on that same pool.
 */
package com.google.firebase.ktx;

import runtime.Intrinsics;

import java.util.concurrent.Executor;

import qualifiers.Blocking;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import util.KotlinFunctions;

public final class BlockingExecutorFactory<T> implements ComponentFactory {
    /**
     * A single shared, stateless instance; FirebaseCommonKtxRegistrar installs it as the factory
     * of the Blocking CoroutineDispatcher component.
     */
    public static final BlockingExecutorFactory INSTANCE = new BlockingExecutorFactory<>();

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        Object obj = componentContainer.get(new Qualified(Blocking.class, Executor.class));
        Intrinsics.checkNotNullExpressionValue(obj, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
        return KotlinFunctions.asCoroutineDispatcher((Executor) obj);
    }
}
