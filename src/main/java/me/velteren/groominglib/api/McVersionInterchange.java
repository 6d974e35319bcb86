package me.velteren.groominglib.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velteren.groominglib.GroomingLib;
import me.velteren.groominglib.Util;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.util.VersionNumber;

/**
 * Tracks the Minecraft version and retrieves the appropriate classes and methods for the version.
 */
public final class McVersionInterchange {

    private static final Logger LOGGER = LogManager.getLogger(GroomingLib.class, new PrefixableMessageFactory(String.format("%s/Interchange", GroomingLib.class.getSimpleName())));

    /**
     * Keeps track of the final patch version for each minor version.
     */
    private static final Map<VersionNumber, VersionNumber> MC_LAST_PATCH_VERSIONS = Util.make(new HashMap<>(), map -> {
        map.put(VersionNumber.parse("1.14"), VersionNumber.parse("1.14.4"));
        map.put(VersionNumber.parse("1.15"), VersionNumber.parse("1.15.2"));
        map.put(VersionNumber.parse("1.16"), VersionNumber.parse("1.16.5"));
        map.put(VersionNumber.parse("1.17"), VersionNumber.parse("1.17.1"));
        map.put(VersionNumber.parse("1.18"), VersionNumber.parse("1.18.2"));
        map.put(VersionNumber.parse("1.19"), VersionNumber.parse("1.19.4"));
        map.put(VersionNumber.parse("1.20"), VersionNumber.parse("1.20.6"));
        map.put(VersionNumber.parse("1.21"), VersionNumber.parse("1.21.11"));
        map.put(VersionNumber.parse("26.1"), VersionNumber.parse("26.1.2"));
    });

    private static final Map<VersionNumber, VersionNumber> MC_LAST_MINOR_VERSIONS = Util.make(new HashMap<>(), map -> {
        map.put(VersionNumber.parse("1.0"), VersionNumber.parse("1.21"));
    });

    private static final VersionNumber MC_EARLIEST_VERSION = VersionNumber.parse("1.0");

    /**
     * Keeps each resolved class name logged only once, however many times it is looked up.
     */
    private static final Set<String> LOGGED_CLASSES = new HashSet<>();

    /**
     * The regex to match against snapshot versions.
     * @see #trimSnapshotSuffix(String)
     */
    private static final Pattern SNAPSHOT_REGEX = Pattern.compile("^\\d+\\.(?:\\d+\\.)?(?:\\d+)?([a-zA-Z0-9\\-+.~_^]*)$");

    /**
     * Read once when the class loads; initialization fails if the loader has no "minecraft" mod
     * container.
     */
    public static final String CURRENT_MC_VERSION =
            FabricLoader.getInstance()
                        .getModContainer("minecraft")
                        .orElseThrow(RuntimeException::new)
                        .getMetadata()
                        .getVersion()
                        .getFriendlyString();

    private McVersionInterchange() {

    }

    /**
     * On Minecraft snapshot versions, {@link VersionNumber} fails to parse version informations.
     * This method trims snapshot informations except for its main version and makes them parsable.
     * @param version  a version string to check
     * @return a parsable version string
     */
    private static String trimSnapshotSuffix(String version) {
        Matcher matcher = SNAPSHOT_REGEX.matcher(version);
        // Only a non-empty suffix is stripped, and replace removes every occurrence of that text
        // in the string.
        if (matcher.matches() && !matcher.group(1).isEmpty()) {
            return version.replace(matcher.group(1), "");
        }
        return version;
    }

    public static <T> Class<T> getCompatibleClass(String basePackageName, String relativePackageClassName) throws ClassNotFoundException {
        return getCompatibleClass(basePackageName, relativePackageClassName, "mc");
    }

    public static <T> Class<T> getCompatibleClass(String basePackageName, String relativePackageClassName, String versionPackagePrefix) throws ClassNotFoundException {
        return getCompatibleClass(basePackageName, relativePackageClassName, versionPackagePrefix, VersionNumber.parse(McVersionInterchange.trimSnapshotSuffix(CURRENT_MC_VERSION)));
    }

    /**
     * Returns a compatible class by traversing through package names.
     * @param base  a base package name preceding a version package name
     * @param className  a class name in the version package.
     * @param prefix  a prefix for version-dependent package name
     * @param version  Minecraft version
     * @param <T>  any class
     * @return compatible class for the specified version
     */
    public static <T> Class<T> getCompatibleClass(String base, String className, String prefix, VersionNumber version) throws ClassNotFoundException {
        // An empty prefix is rejected because it would make the version segment start with a
        // digit.
        if (prefix.isEmpty()) {
            throw new IllegalArgumentException("versionPackagePrefix cannot be an empty string.");
        }
        VersionNumber comparee = version;
        // The loop stops once the candidate reaches 1.0, so a "mc1_0" package is never probed.
        while (comparee.compareTo(MC_EARLIEST_VERSION) > 0) {
            // Dots become underscores so the version forms a package segment, e.g. base "a.b",
            // prefix "mc", version 1.20.4 gives "a.b.mc1_20_4.Name".
            String canonicalName = String.format("%s.%s%s.%s", base, prefix, comparee.toString().replaceAll("\\.", "_"), className);
            try {
                @SuppressWarnings("unchecked")
                Class<T> ret = (Class<T>) Class.forName(canonicalName);
                if (!LOGGED_CLASSES.contains(canonicalName)) {
                    LOGGER.info("[{}] groomed class '{}'", CURRENT_MC_VERSION, canonicalName);
                    LOGGED_CLASSES.add(canonicalName);
                }
                return ret;
            }
            catch (ClassNotFoundException ex) {
                // A missing class falls back to the next older version, so one package serves
                // every version from its own up to the next package that exists.
                comparee = decrementPatch(comparee);
            }
        }
        throw new ClassNotFoundException(String.format("Reached the earliest Minecraft version: %s", MC_EARLIEST_VERSION));
    }

    public static VersionNumber decrementPatch(VersionNumber version) throws ClassNotFoundException {
        short major = version.getMajor();
        short minor = version.getMinor();
        short patch = version.getPatch();
        // Within a minor line, patches step down one at a time, e.g. 1.20.3 becomes 1.20.2, and
        // 1.20.1 becomes 1.20.0, which parses as 1.20.
        if (patch > 0) {
            return VersionNumber.parse(String.format("%d.%d.%d", major, minor, patch - 1));
        }
        // At patch zero, the walk jumps to the last patch of the nearest lower minor listed in
        // MC_LAST_PATCH_VERSIONS, e.g. 1.20 becomes 1.19.4.
        int min = minor - 1;
        while (min >= 0) {
            VersionNumber dec = MC_LAST_PATCH_VERSIONS.get(VersionNumber.parse(String.format("%d.%d", major, min)));
            if (dec != null) {
                return dec;
            }
            min--;
        }
        // With no lower minor listed, lower majors are tried through MC_LAST_MINOR_VERSIONS, e.g.
        // 26.0 maps through 1.0 to 1.21 and then to 1.21.11.
        int maj = major - 1;
        while (maj > 0) {
            VersionNumber dec = MC_LAST_MINOR_VERSIONS.get(VersionNumber.parse(String.format("%d.0", maj)));
            if (dec != null) {
                VersionNumber target = MC_LAST_PATCH_VERSIONS.get(dec);
                if (target != null)
                    return target;
            }
            maj--;
        }
        // Only reached when neither table offers an older version for this major.
        throw new ClassNotFoundException(String.format("Reached the earliest Minecraft version: %s", MC_EARLIEST_VERSION));
    }

    /**
     * Whether the current game's version builds the snapshot or not.
     * @return  true when the current game's version is a snapshot version. false otherwise.
     * @apiNote This method currently investigates whether there is a prefixed hash on the patch version.
     *          <p>e.g.)
     *          <p>1.x.x_&lt;prefix &amp; hash&gt;
     */
    public static boolean isSnapshotVersion() {
        Matcher matcher = SNAPSHOT_REGEX.matcher(CURRENT_MC_VERSION);
        return matcher.matches() && !matcher.group(1).isEmpty();
    }

    public static boolean isInVersionRange(String target) {
        return isInVersionRange(target, target);
    }

    /**
     * Whether current {@code CURRENT_MC_VERSION} is in the version range <code>[earlier, later]</code> or not.
     * @param earlier Lower bound of the range
     * @param later Upper bound of the range
     * @return True if computed current version is inside the bracket of passed params
     * @apiNote This method accepts only <i>1.x.x</i> versions. Snapshot versions like <i>21w10a</i> cannot be accepted.
     */
    public static boolean isInVersionRange(String earlier, String later) {
        VersionNumber startVer = VersionNumber.parse(trimSnapshotSuffix(earlier));
        VersionNumber endVer = VersionNumber.parse(trimSnapshotSuffix(later));
        VersionNumber current = VersionNumber.parse(trimSnapshotSuffix(CURRENT_MC_VERSION));
        // VersionNumber.parse returns NONE on bad input, so each bound is compared against NONE to
        // tell which one failed.
        boolean parseErrorStartVer = startVer.compareTo(VersionNumber.NONE) == 0;
        boolean parseErrorEndVer = endVer.compareTo(VersionNumber.NONE) == 0;
        boolean parseErrorCurrentVer = current.compareTo(VersionNumber.NONE) == 0;
        if (parseErrorStartVer || parseErrorEndVer || parseErrorCurrentVer) {
            StringBuilder builder = new StringBuilder();
            if (parseErrorStartVer) {
                builder.append("Error occurred parsing earlier version: '").append(earlier).append("'\n");
            }
            if (parseErrorEndVer) {
                builder.append("Error occurred parsing later version: '").append(later).append("'\n");
            }
            if (parseErrorCurrentVer) {
                builder.append("Error occurred parsing current version: '").append(CURRENT_MC_VERSION).append("'\n");
            }
            // All parse failures are reported together in one exception rather than stopping at
            // the first.
            throw new RuntimeException(builder.toString());
        }
        // Both bounds are inclusive, so passing the same value twice matches only that exact
        // version.
        return current.compareTo(startVer) >= 0 && current.compareTo(endVer) <= 0;
    }
}
