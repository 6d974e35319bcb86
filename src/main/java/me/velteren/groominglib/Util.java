package me.velteren.groominglib;

import java.util.function.Consumer;

public final class Util {

    private Util() {

    }

    /**
     * Hands an object to its initializer and returns it, so it can be built in one expression.
     * @param object  the object to initialize
     * @param initializer  fills the object
     * @param <T>  type of the object
     * @return the same object, initialized
     */
    public static <T> T make(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        // The same reference comes back, so the initializer's changes are visible to the caller.
        return object;
    }
}
