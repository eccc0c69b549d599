// Stand-in for Forge's ModLoader: only what WelmeDex calls.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Unlike Forge's loader, it builds one mod class in this JVM and finds subscriber classes by
 * walking the class path. It then posts a fixed list of mod-bus events straight to that mod's bus.
 */
public final class ModLoader {
    private static final Map<Class<?>, Object> LOADED = new ConcurrentHashMap<>();

    // Constructs the mod, registers its @Mod.EventBusSubscriber classes, then fires the mod-bus setup
    // events in Forge's order. Loading the same mod class again does nothing.
    public static synchronized void load(Class<?> modClass) {
        if (LOADED.containsKey(modClass)) return;
        Mod mod = modClass.getAnnotation(Mod.class);
        String modId = mod != null ? mod.value() : "";
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));

        Object instance = construct(modClass);
        LOADED.put(modClass, instance);

        for (Class<?> c : findClasses(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers register whatever the running side is, while Forge's annotation also has
            // a value() listing Dist and skips classes not meant for that side.
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        // Only the item and entity-type registries get a RegisterEvent here, while Forge fires one
        // for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attrs = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attrs));
        attrs.forEach(DefaultAttributes::put);
        dispatch(modBus, new FMLCommonSetupEvent());
        // These client events always fire here, while Forge fires key mappings, renderer events
        // and FMLClientSetupEvent only on a physical client.
        modBus.post(new RegisterKeyMappingsEvent(null));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        dispatch(modBus, new FMLClientSetupEvent());
    }

    /**
     * Listeners run one after another on the calling thread, while Forge posts these events to
     * mods in parallel on worker threads.
     */
    private static void dispatch(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static Object construct(Class<?> modClass) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException r) throw r;
            if (c instanceof Error err) throw err;
            throw new RuntimeException("Failed to construct mod " + modClass.getName(), c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    // Every class under the mod class's package, found in the directory or jar that holds it.
    private static List<Class<?>> findClasses(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        String prefix = pkg.isEmpty() ? "" : pkg.replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            URL loc = modClass.getProtectionDomain().getCodeSource().getLocation();
            Path root = Paths.get(loc.toURI());
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                if (Files.isDirectory(dir)) {
                    try (Stream<Path> s = Files.walk(dir)) {
                        s.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                            names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                        });
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(prefix) && n.endsWith(".class"))
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        } catch (IOException | URISyntaxException | NullPointerException | SecurityException e) {
            throw new IllegalStateException("Cannot scan classes of " + modClass.getName(), e);
        }
        names.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader cl = modClass.getClassLoader();
        for (String n : names) {
            if (n.endsWith("module-info") || n.endsWith("package-info")) continue;
            try {
                classes.add(Class.forName(n, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[ModLoader] skipped " + n + ": " + e);
            }
        }
        return classes;
    }
}
