/*
 * Registers five components with the Firebase container: a library version entry and four
 * CoroutineDispatcher components, one each for the Lightweight, Background, Blocking and UiThread
 * qualifiers. Each dispatcher component declares a dependency on the Executor with the same
 * qualifier. Its factory is the matching shared INSTANCE, which reads that Executor from the
 * container and wraps it. The class holds no state.
 */
package com.google.firebase.ktx;

import androidx.annotation.Keep;

import runtime.CoroutineDispatcher;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;
import java.util.concurrent.Executor;

import qualifiers.Background;
import qualifiers.Blocking;
import qualifiers.Lightweight;
import qualifiers.UiThread;

import components.Component;
import components.Dependency;
import components.Qualified;

import versions.LibraryVersionEntry;
import versions.LibraryVersionMarker;

import util.KotlinFunctions;

@Keep
public final class FirebaseCommonKtxRegistrar implements ComponentRegistrar {
    @Override // com.google.firebase.components.ComponentRegistrar
    public List<Component<?>> getComponents() {
        // The array size must equal the five slots filled below; a larger size would put null
        // entries into the returned list.
        Component[] componentArray = new Component[5];
        // intoSet adds this name and version entry to the set of LibraryVersionMarker values
        // rather than registering a single instance.
        componentArray[0] = Component.intoSet(new LibraryVersionEntry("fire-core-ktx", "20.3.0"), LibraryVersionMarker.class);
        Component.Builder<?> lightweightBuilder = Component.builder(new Qualified(Lightweight.class, CoroutineDispatcher.class));
        // The qualifier here is the same key LightweightExecutorFactory passes to container.get,
        // so the declared dependency and the factory's lookup agree. The three blocks below follow
        // the same pattern.
        lightweightBuilder.add(new Dependency(new Qualified(Lightweight.class, Executor.class), 1, 0));
        lightweightBuilder.factory(LightweightExecutorFactory.INSTANCE);
        componentArray[1] = lightweightBuilder.build();
        Component.Builder<?> backgroundBuilder = Component.builder(new Qualified(Background.class, CoroutineDispatcher.class));
        backgroundBuilder.add(new Dependency(new Qualified(Background.class, Executor.class), 1, 0));
        backgroundBuilder.factory(BackgroundExecutorFactory.INSTANCE);
        componentArray[2] = backgroundBuilder.build();
        Component.Builder<?> blockingBuilder = Component.builder(new Qualified(Blocking.class, CoroutineDispatcher.class));
        blockingBuilder.add(new Dependency(new Qualified(Blocking.class, Executor.class), 1, 0));
        blockingBuilder.factory(BlockingExecutorFactory.INSTANCE);
        componentArray[3] = blockingBuilder.build();
        Component.Builder<?> uiThreadBuilder = Component.builder(new Qualified(UiThread.class, CoroutineDispatcher.class));
        uiThreadBuilder.add(new Dependency(new Qualified(UiThread.class, Executor.class), 1, 0));
        uiThreadBuilder.factory(UiExecutorFactory.INSTANCE);
        componentArray[4] = uiThreadBuilder.build();
        // Order in the list follows the array: the version entry first, then the four dispatchers.
        List<Component<?>> listOf = KotlinFunctions.listOf(componentArray);
        return listOf;
    }
}
