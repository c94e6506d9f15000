/*
 * Queues one file for media-store indexing through MediaScannerConnection. scan stores the path
 * and MIME type in fields, replaces any open connection and connects. The shared client then scans
 * those stored fields once connected and disconnects when the scan completes, so each scan follows
 * connect, scanFile, disconnect in that order.
 */
package com.tappx.ads;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner {

    private final Context appContext;
    private MediaScannerConnection scanner;
    private String path;
    private String mimeType;

    /**
     * The client reads the outer fields rather than captured values, so a later scan call changes
     * what a still-pending connection will scan.
     */
    private final MediaScannerConnection.MediaScannerConnectionClient scannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
        @Override
        public final void onMediaScannerConnected() {
            if (scanner != null) {
                scanner.scanFile(path, mimeType);
            }
        }

        @Override
        public final void onScanCompleted(String path, Uri arg) {
            if (scanner != null) {
                scanner.disconnect();
            }
        }
    };

    public MediaScanner(Context context) {
        // The application context is kept so the scanner does not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    public void scanFile2(File file, String mimeType) {
        String path = file.getAbsolutePath();
        scan(path, mimeType);
    }

    public void scan(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        // A new scan replaces the connection (disconnecting the previous one), and the callbacks
        // act on the latest path and connection.
        if (scanner != null) {
            scanner.disconnect();
        }
        scanner = new MediaScannerConnection(appContext, scannerClient);
        scanner.connect();
    }

}
