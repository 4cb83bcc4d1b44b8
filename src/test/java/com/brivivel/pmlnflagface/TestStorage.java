/*
 * Builds the Pictures folder under target/external-storage in the working directory, sets that
 * root as both the external storage and the public directory, and deletes what the folder holds,
 * so ResultActivity writes land in a folder whose listing starts empty.
 */
package com.brivivel.pmlnflagface;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Robolectric puts the public Pictures folder outside external storage and in a new folder for
 * each test, while FileProvider keeps the roots it read first. As on a device, both are pointed
 * at one fixed folder, emptied for each test.
 */
final class TestStorage {

    static File pictures() {
        Path root = Paths.get("target", "external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Deletes only the entries directly in the folder.
        for (File file : pictures.listFiles()) {
            file.delete();
        }
        return pictures;
    }
}
