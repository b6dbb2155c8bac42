/*
 * Reads a whole stream into a string, and closes resources without throwing.
 */
package com.velrovo.naga.request.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readFully(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Loops until read returns -1. The stream is left open for the caller to close.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once, at the end, keeps intact a multi-byte character that is split across two
        // 4096-byte reads.
        return new String(out.toByteArray(), charset);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed. A runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
