/*
 * Empty lookup target for test versions from 1.16.5 below 1.20.2.
 */
package me.velteren.groominglib.api.testmod.mc1_16_5;

public class Feature {

}
