package net.garravex.kindredexpansion;

import net.minecraftforge.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The setup classes are wired by their @Mod.EventBusSubscriber annotations.
 */
@Mod("kindred_expansion")
public class KindredExpansionMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("kindred_expansion");
}
