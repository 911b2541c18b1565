/*
 * Keeps a growing copy of a source in a file opened for reading and writing: append always writes
 * at the current end, read serves any range already written, and complete records that nothing
 * more will come. Every method synchronizes on the instance, so a writer and readers on other
 * threads see consistent lengths.
 */
package com.facebook.ads.internal.net.proxy.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A source's bytes kept in a file as they arrive; complete once the whole source is in. */
public class ProxyCache {
    public final File url;
    private final RandomAccessFile file;
    private boolean completed;

    public ProxyCache(File file) throws IOException {
        this.url = file;
        // "rw" creates the file when it is absent and keeps any existing bytes, so a reused file
        // starts with its old content.
        this.file = new RandomAccessFile(file, "rw");
    }

    public synchronized int length() {
        try {
            // An I/O error while reading the length reports 0, as if nothing were cached.
            return (int) file.length();
        } catch (IOException e) {
            return 0;
        }
    }

    public synchronized void append(byte[] data, int length) throws IOException {
        file.seek(file.length());
        file.write(data, 0, length);
    }

    /** Reads up to {@code length} cached bytes from the offset; -1 when none are cached there. */
    public synchronized int read(byte[] buffer, long offset, int length) throws IOException {
        // An offset at or past the current end returns -1 at once instead of waiting for more
        // data.
        if (offset >= file.length()) {
            return -1;
        }
        file.seek(offset);
        return file.read(buffer, 0, length);
    }

    public synchronized void complete() {
        completed = true;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }
}
