package example.mc1_16_5;

/**
 * The example mod's feature for Minecraft 1.16.5 and later, up to the next version package.
 */
public class Feature {

}
