/*
 * Base mixin config plugin that turns a whole mixin package on or off by whether the running
 * Minecraft version lies in an inclusive range supplied by a subclass. Mixin calls onLoad first,
 * which checks the range once and caches the answer in verMatch. shouldApplyMixin then returns
 * that cached flag for every target and mixin pair. The other hooks add no mixins, set no refmap
 * and do no per-class work.
 */
package me.velteren.groominglib.api;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import me.velteren.groominglib.GroomingLib;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public abstract class AbstractVersionedMixinPlugin implements IMixinConfigPlugin {

    protected static final Logger LOGGER = LogManager.getLogger(AbstractVersionedMixinPlugin.class, new PrefixableMessageFactory(String.format("%s/VersionedMixinPlugin", GroomingLib.class.getSimpleName())));

    /**
     * Stays false if onLoad never runs, so no mixin from the package applies.
     */
    private boolean verMatch = false;

    /**
     * Both bounds are inclusive, and a bound that fails to parse makes onLoad throw.
     */
    protected abstract String earlierVersion();
    protected abstract String laterVersion();

    @Override
    public void onLoad(String mixinPackage) {
        this.verMatch = McVersionInterchange.isInVersionRange(this.earlierVersion(), this.laterVersion());
        if (verMatch) {
            LOGGER.info("[{}] Setting up mixin package '{}'", McVersionInterchange.CURRENT_MC_VERSION, mixinPackage);
        }
    }

    @Override
    public String getRefMapperConfig() {
        return "";
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return verMatch;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {

    }

    @Override
    public List<String> getMixins() {
        return Collections.emptyList();
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }
}
