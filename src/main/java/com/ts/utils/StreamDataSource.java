/*
 * Serves ExoPlayer with bytes from the decrypted stream that Encrypter returns for one file path,
 * not from the raw file. The constructor gets that stream once. open() gets a new stream only when
 * the requested position lies behind the current one, then skips forward and sets how many bytes
 * read() may deliver. nextReadPos and bytesRemaining are shared by open(), skipTo() and read(), so
 * open() must come before read().
 */
package com.ts.utils;

import android.content.Context;
import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class StreamDataSource implements DataSource {
    private String baseFileName;

    /**
     * Bytes still allowed since the last open(); read() returns -1 once this reaches zero.
     */
    private long bytesRemaining;
    /**
     * Offset in the decrypted stream of the next byte to read; only open() resets it to zero.
     */
    private long nextReadPos;

    private InputStream inputStream = null;

    public StreamDataSource(Context context, String  sourceFile) {
        baseFileName = sourceFile;
        nextReadPos = 0;

        Encrypter encrypter = Encrypter.GetInstance();
        // open() later calls GetInstance() without Init, so it relies on this setup.
        encrypter.Init(context, "mp3download");
        try {
            // A failure is only printed, leaving inputStream null; open() then throws instead.
            inputStream = encrypter.GetDecryptedBlockData(sourceFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {

    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public long open(DataSpec  dataSpec) throws FileDataSource.FileDataSourceException  {
        // The file is opened only to learn its length
        try (RandomAccessFile file = new RandomAccessFile(baseFileName, "r")) {
            // The decrypted stream is reopened from the file's beginning when it has passed the position.
            if (dataSpec.position < nextReadPos) {
                // nextReadPos is zeroed to match the fresh stream. Example: at 5000, a seek to
                // 1000 reopens the stream and skips 1000 bytes.
                inputStream.close();
                inputStream = null;
                nextReadPos = 0;
                try {
                    inputStream = Encrypter.GetInstance().GetDecryptedBlockData(baseFileName);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            if (inputStream == null) {
                throw new IOException("Decrypted stream is not available");
            }
            // The stream is moved forward from its current position to the requested position.
            skipTo(dataSpec.position);
            long fileLenght = file.length();
            // A length of -1 means "read to the end of the file"
            if (dataSpec.length != -1) {
                bytesRemaining = dataSpec.length;
            }
            else {
                // Example: file length 8000 with nextReadPos 3000 gives 5000.
                bytesRemaining = fileLenght - nextReadPos;
            }
            // A negative count arises when nextReadPos lies past the file end; the EOFException is
            // wrapped as FileDataSourceException by the catch below.
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
            return bytesRemaining;
        } catch (IOException e) {
            throw new FileDataSource.FileDataSourceException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSource.FileDataSourceException  {
        if (bytesRemaining == 0) {
            return -1;
        }
        else {
            try {
                // The cast cannot overflow, because the minimum is never above readLength.
                int bytesRead  = inputStream.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
                // End of stream leaves both counters unchanged.
                if (bytesRead == -1) {
                    return -1;
                }
                nextReadPos += bytesRead;
                bytesRemaining -= bytesRead;
                return bytesRead;
            } catch (IOException e) {
                throw new FileDataSource.FileDataSourceException(e);
            }
        }
    }

    private void skipTo(long position) throws IOException {
        while (nextReadPos < position) {
            long skipped = inputStream.skip(position - nextReadPos);
            // skip() may return 0 before the end, so reading one byte tells end of stream apart
            // from a stalled skip.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            nextReadPos += skipped;
        }
    }

    @Override
    public void close()  {

    }

    @Override
    public Map getResponseHeaders() {
        return Collections.emptyMap();
    }
}
