/*
 * Provides a per-installation random UUID kept in a file in the app's private files directory,
 * created on first request and cached in memory afterwards.
 */
package com.dalvatra.sinonimos.text;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    private static String cachedId;

    /**
     * Synchronized so concurrent first calls cannot both create the file; once cachedId is set,
     * later calls skip the disk entirely.
     */
    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File installationFile = new File(context.getFilesDir(), "installationuid.txt");
            try {
                if (!installationFile.exists()) {
                    writeUuidFile(installationFile);
                }
                // The id is read back from the file even right after writing it, so the file stays
                // the single source of the value.
                cachedId = readUuidFile(installationFile);
            } catch (Exception e) {
                // Any I/O failure becomes an unchecked RuntimeException, so callers such as
                // DeviceInfo handle no checked exception.
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readUuidFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        // Reads the whole file into one buffer and decodes it with the platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeUuidFile(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
