/*
 * Shared test setup: copies the sample server tree into a test folder, points the core at it
 * through a system property and installs the keystore, and polls conditions while running the main
 * looper.
 */
package ru.pelretor.valodrive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.AndroidKeyStoreStandIn;
import unnamed.CoreLibrary;

final class TestSupport {
    private TestSupport() {}

    /** Copies the sample server state of stubs/server into dir, points the core at it and installs the keystore. */
    static void serverIn(File dir) throws IOException {
        Path from = Paths.get("stubs/server");
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(from)) {
            // Paths are collected and the stream closed before copying, and the walk lists a
            // folder before its contents, so each target folder exists before its files.
            paths = walk.collect(Collectors.toList());
        }
        for (Path path : paths) {
            Path to = dir.toPath().resolve(from.relativize(path).toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(to);
            } else {
                // Files.copy does not overwrite, so the target folder must not already hold these
                // files.
                Files.copy(path, to);
            }
        }
        System.setProperty(CoreLibrary.SERVER_DIR, dir.getPath());
        AndroidKeyStoreStandIn.install();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper lets replies posted to the main thread run while background
            // threads go on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
