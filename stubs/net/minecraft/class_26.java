// Stand-in host: Minecraft's PersistentStateManager. Each state is saved as <id>.dat in the data folder.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return create.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                // Read with Java object serialization in this stub, not the game's compressed NBT
                // format.
                return read.apply((class_2487) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (state.dirty) {
                try {
                    Files.createDirectories(folder);
                    // Written with Java object serialization in this stub, not the game's
                    // compressed NBT format, so these files cannot be read by the game.
                    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(id + ".dat")))) {
                        out.writeObject(state.method_75(new class_2487()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                state.dirty = false;
            }
        });
    }
}
