// Stand-in for Forge's mod loading: constructs a mod, subscribes its @Mod.EventBusSubscriber classes and runs setup.
package net.minecraftforge.fml;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;

public class ModLoader {
    private static Dist dist;

    public static Dist getDist() { return dist; }

    /**
     * Loads the mod on that dist: its modId must be declared by a META-INF/mods.toml on the classpath. The classes of the
     * mod's own classes directory or jar that subscribe with that modId and dist are registered on the MOD or the FORGE bus.
     */
    public static void load(Class<?> modClass, Dist dist) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!ModList.get().isLoaded(modId)) throw new IllegalStateException("No META-INF/mods.toml declares " + modId);
        ModLoader.dist = dist;
        modClass.getDeclaredConstructor().newInstance();

        IEventBus modBus = IEventBus.create();
        for (String name : classNames(modClass)) {
            Class<?> type = Class.forName(name, false, modClass.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        setup(modBus, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent());
            setup(modBus, new FMLClientSetupEvent());
        }
    }

    private static void setup(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static List<String> classNames(Class<?> modClass) throws Exception {
        Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location)) {
            Path root = jar == null ? location : jar.getPath("/");
            try (Stream<Path> files = Files.walk(root)) {
                return files.map(root::relativize).map(Path::toString).filter(file -> file.endsWith(".class"))
                        .map(file -> file.substring(0, file.length() - 6).replace('/', '.')).toList();
            }
        }
    }
}
