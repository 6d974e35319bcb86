/*
 * Stand-in for Fabric Loader's version; only what the library calls.
 */
package net.fabricmc.loader.api;

public interface Version {

    String getFriendlyString();
}
