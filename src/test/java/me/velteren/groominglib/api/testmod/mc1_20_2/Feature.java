/*
 * Empty lookup target the tests expect for 1.20.4 and 26.1.
 */
package me.velteren.groominglib.api.testmod.mc1_20_2;

public class Feature {

}
