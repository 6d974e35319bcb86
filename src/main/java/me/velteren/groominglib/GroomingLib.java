/*
 * Non-instantiable holder whose simple name prefixes the library's logger names.
 */
package me.velteren.groominglib;

public final class GroomingLib {

    private GroomingLib() {

    }
}
