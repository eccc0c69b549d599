// Stand-in for Minecraft's LevelStorageSource: only what WelmeDex calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path baseDir) {
        this.baseDir = baseDir;
    }

    /** Stand-in: one summary per world folder in the saves folder, by name (level name = folder name). */
    public List<LevelSummary> summaries() {
        List<LevelSummary> out = new ArrayList<>();
        if (!Files.isDirectory(baseDir)) return out;
        try (Stream<Path> dirs = Files.list(baseDir)) {
            dirs.filter(Files::isDirectory).sorted().forEach(d -> {
                String id = d.getFileName().toString();
                out.add(new LevelSummary(id, id));
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    /** createAccess */
    public LevelStorageAccess m_78260_(String levelId) throws IOException {
        return new LevelStorageAccess(levelId);
    }

    public class LevelStorageAccess implements AutoCloseable {
        private final Path levelDir;

        /**
         * Opening access takes no session lock here, unlike Minecraft, which locks the world
         * folder and fails if the lock is already held; close accordingly releases nothing.
         */
        LevelStorageAccess(String levelId) throws IOException {
            this.levelDir = baseDir.resolve(levelId);
            if (!levelDir.normalize().startsWith(baseDir.normalize()) || levelId.isEmpty())
                throw new IOException("Invalid level id: " + levelId);
        }

        /** deleteLevel: removes the world folder and everything in it */
        public void m_78311_() throws IOException {
            if (!Files.exists(levelDir)) return;
            try (Stream<Path> walk = Files.walk(levelDir)) {
                for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }

        @Override
        public void close() throws IOException {}
    }
}
