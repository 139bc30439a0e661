/*
 * Stand-in for the object storage SDK's client: a working local store. uploadFile copies the file
 * to <root>/<bucket>/<objectKey>, where root is the endpoint (a file: URI or an absolute path, else
 * the system property obs.stub.root, else <tmp>/obs-stub), reporting progress per part. close()
 * stops a running copy.
 */
package com.obs.services;

import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.UUID;

public class ObsClient {
    private final ObsConfiguration config;
    private volatile boolean closed;

    /**
     * The keys and security token are ignored here; the object storage SDK signs each request with
     * them.
     */
    public ObsClient(String accessKey, String secretKey, String securityToken, ObsConfiguration config) {
        this.config = config;
    }

    /**
     * Copies on one thread with no checkpoint and fails with IllegalArgumentException or
     * IllegalStateException; the SDK uploads parts concurrently, can resume from a checkpoint and
     * throws ObsException.
     */
    public CompleteMultipartUploadResult uploadFile(UploadFileRequest request) {
        File source = new File(request.getUploadFile());
        if (!source.isFile()) {
            throw new IllegalArgumentException("upload file not found: " + source);
        }
        File target = new File(new File(root(config.getEndPoint()), request.getBucketName()), request.getObjectKey());
        target.getParentFile().mkdirs();
        long total = source.length();
        long partSize = request.getPartSize() > 0 ? request.getPartSize() : total;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            long done = 0;
            long partDone = 0;
            int read;
            while ((read = in.read(buffer)) >= 0) {
                if (closed) {
                    throw new IllegalStateException("client closed");
                }
                out.write(buffer, 0, read);
                done += read;
                partDone += read;
                if (partDone >= partSize) {
                    partDone = 0;
                    progress(request, done, total);
                }
            }
            if (partDone > 0 || total == 0) {
                progress(request, done, total);
            }
        } catch (IOException e) {
            throw new IllegalStateException("upload failed: " + e, e);
        }
        return new CompleteMultipartUploadResult(200, "stub-" + UUID.randomUUID());
    }

    public void close() throws IOException {
        closed = true;
    }

    private static void progress(UploadFileRequest request, long done, long total) {
        if (request.getProgressListener() != null) {
            int percent = total == 0 ? 100 : (int) (done * 100 / total);
            request.getProgressListener().progressChanged(new Status(percent));
        }
    }

    /** The local folder that the endpoint names. */
    public static File root(String endPoint) {
        if (endPoint != null && endPoint.startsWith("file:")) {
            return new File(URI.create(endPoint));
        }
        if (endPoint != null && new File(endPoint).isAbsolute()) {
            return new File(endPoint);
        }
        return new File(System.getProperty("obs.stub.root", System.getProperty("java.io.tmpdir") + "/obs-stub"));
    }

    private static final class Status implements ProgressStatus {
        private final int percent;

        Status(int percent) {
            this.percent = percent;
        }

        @Override
        public int getTransferPercentage() {
            return percent;
        }
    }
}
