package example.mc1_20_2;

/**
 * The example mod's feature for Minecraft 1.20.2 and later, up to the next version package.
 */
public class Feature {

}
