/*
 * Adapts the Executor registered under the Background qualifier into a coroutine dispatcher, so
 * coroutine code runs on that same pool.
 */
package com.google.firebase.ktx;

import runtime.Intrinsics;

import java.util.concurrent.Executor;

import qualifiers.Background;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import util.KotlinFunctions;

public final class BackgroundExecutorFactory<T> implements ComponentFactory {
    /**
     * A single shared, stateless instance; FirebaseCommonKtxRegistrar installs it as the factory
     * of the Background CoroutineDispatcher component.
     */
    public static final BackgroundExecutorFactory INSTANCE = new BackgroundExecutorFactory<>();

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer container) {
        Object obj = container.get(new Qualified(Background.class, Executor.class));
        Intrinsics.checkNotNullExpressionValue(obj, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
        return KotlinFunctions.asCoroutineDispatcher((Executor) obj);
    }
}
