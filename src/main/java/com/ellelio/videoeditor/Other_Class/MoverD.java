/*
 * Copies everything left in an input stream into a file, creating or overwriting it. moveIt reads
 * up to 1024 bytes at a time until the stream ends, then flushes and closes the file. The input
 * stream is left open for its owner.
 */
package com.ellelio.videoeditor.Other_Class;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoverD {
    String destination;
    InputStream inputStream;

    public MoverD(InputStream inputStream, String destination) {
        this.inputStream = inputStream;
        this.destination = destination;
    }

    public void moveIt() throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(this.destination)));
        byte[] buffer = new byte[1024];
        while (true) {
            int read = this.inputStream.read(buffer);
            // read returns -1 at end of stream, so a 2500-byte stream might be written as 1024,
            // 1024 and 452 bytes before that.
            if (read < 0) {
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                return;
            }
            bufferedOutputStream.write(buffer, 0, read);
        }
    }
}
