/*
 * Part of the stand-in for the research REST server (see ResearchServer).
 */
package researchserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data upload routes: the record schemas of the upload topics, and the upload life cycle (create
 * with a per-upload archive key, init / attachments handing out object-storage places and
 * temporary credentials, complete). Keys travel encrypted under the work key that the SDK shares
 * with the server (AES/CBC/PKCS5, Base64). Objects land in the object-storage stand-in under
 * {@link #storeRoot}.
 */
public final class UploadRoutes {
    /** The work key shared with the SDK's EncryptUtil (Base64 of 32 bytes). */
    private static final String WORK_KEY = "cmVzZWFyY2gtc2RrLXdvcmsta2V5LTAwMDAwMDAwMDE=";
    public static final String BUCKET = "research-data";

    /** One upload: its owner, archive key and IV, the objects handed out and the completion body. */
    public static final class Upload {
        public final String uploadId;
        public final String userId;
        public final String projectCode;
        public final String key;
        public final String iv;
        public final List<String> objectKeys = new ArrayList<>();
        public Map<String, Object> completion;

        Upload(String uploadId, String userId, String projectCode, String key, String iv) {
            this.uploadId = uploadId;
            this.userId = userId;
            this.projectCode = projectCode;
            this.key = key;
            this.iv = iv;
        }
    }

    private final ResearchServer server;
    private final SecureRandom random = new SecureRandom();
    /** "dataType/version" -> record schema. */
    private final Map<String, List<Map<String, Object>>> topics = new ConcurrentHashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** The object-storage folder: objects are at storeRoot/bucket/objectKey. */
    public final File storeRoot;

    UploadRoutes(ResearchServer server) throws IOException {
        this.server = server;
        this.storeRoot = Files.createTempDirectory("obs-store").toFile();
        server.route("GET", "bridgeservice/v1/study/data/upload/meta", this::topic);
        server.route("POST", "dataupload/v1/upload", this::create);
        server.route("POST", "dataupload/v1/upload/([^/]+)/init", this::init);
        server.route("POST", "dataupload/v1/upload/([^/]+)/attachments", this::attachments);
        server.route("POST", "dataupload/v1/upload/([^/]+)/complete", this::complete);
    }

    /**
     * Declares the record schema of a topic. Each field is "name:type" or "name:array:subType";
     * the types are the schema's names (string, text, bigint, boolean, double, attachment, array).
     */
    public void topic(String dataType, String version, String... fields) {
        List<Map<String, Object>> schema = new ArrayList<>();
        for (String field : fields) {
            String[] parts = field.split(":");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", parts[0]);
            item.put("type", parts[1]);
            item.put("subType", parts.length > 2 ? parts[2] : null);
            item.put("reserved", false);
            schema.add(item);
        }
        topics.put(dataType + "/" + version, schema);
    }

    private Object topic(ResearchServer.Request request) {
        server.requireSession(request);
        List<Map<String, Object>> schema = topics.get(request.query("dataType") + "/" + request.query("version"));
        if (schema == null) {
            throw new ResearchServer.Fail(404, "404", "unknown data type " + request.query("dataType"));
        }
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> item : schema) {
            names.add(item.get("name"));
        }
        Map<String, Object> body = new HashMap<>();
        body.put("recordSchema", schema);
        body.put("recordNames", names);
        return body;
    }

    private Object create(ResearchServer.Request request) throws GeneralSecurityException {
        ResearchServer.Session session = server.requireSession(request);
        Upload upload = new Upload(UUID.randomUUID().toString().replace("-", ""), session.userId,
                session.projectCode, randomBase64(32), randomBase64(16));
        uploads.put(upload.uploadId, upload);
        Map<String, Object> body = new HashMap<>();
        body.put("uploadId", upload.uploadId);
        body.put("ivParameter", upload.iv);
        body.put("encryptedSecert", encrypted(upload.key));
        return body;
    }

    private Object init(ResearchServer.Request request) throws GeneralSecurityException {
        Upload upload = upload(request);
        return place(upload, (String) request.json(Map.class).get("fileName"));
    }

    private Object attachments(ResearchServer.Request request) throws GeneralSecurityException {
        Upload upload = upload(request);
        List<?> attachments = (List<?>) request.json(Map.class).get("attachments");
        if (attachments == null || attachments.isEmpty()) {
            throw new ResearchServer.Fail(400, "400", "attachments required");
        }
        List<Object> infos = new ArrayList<>();
        for (Object attachment : attachments) {
            infos.add(place(upload, (String) ((Map<?, ?>) attachment).get("fileName")));
        }
        return Map.of("uploadInfos", infos);
    }

    @SuppressWarnings("unchecked")
    private Object complete(ResearchServer.Request request) {
        Upload upload = upload(request);
        upload.completion = request.json(Map.class);
        return ResearchServer.error("0", "success");
    }

    /** The upload named in the path, owned by the session's user, or a 404 refusal. */
    private Upload upload(ResearchServer.Request request) {
        ResearchServer.Session session = server.requireSession(request);
        Upload upload = uploads.get(request.groups.get(0));
        if (upload == null || !upload.userId.equals(session.userId)) {
            throw new ResearchServer.Fail(404, "404", "unknown upload " + request.groups.get(0));
        }
        return upload;
    }

    /** A storage place for one file of the upload, with temporary credentials. */
    private Map<String, Object> place(Upload upload, String fileName) throws GeneralSecurityException {
        if (fileName == null || fileName.isEmpty() || fileName.contains("/")) {
            throw new ResearchServer.Fail(400, "400", "bad file name");
        }
        String objectKey = upload.projectCode + "/" + upload.uploadId + "/" + fileName;
        upload.objectKeys.add(objectKey);
        Map<String, Object> storage = new HashMap<>();
        storage.put("cloudType", "obs");
        storage.put("bucketName", BUCKET);
        storage.put("objectKey", objectKey);
        Map<String, Object> assumed = new HashMap<>();
        assumed.put("accessKeyId", "ak-" + upload.uploadId);
        assumed.put("encryptedKeySecret", encrypted(randomBase64(24)));
        assumed.put("securityToken", randomBase64(16));
        assumed.put("endpoint", storeRoot.toURI().toString());
        Map<String, Object> body = new HashMap<>();
        body.put("storageInfo", storage);
        body.put("assumedInfo", assumed);
        return body;
    }

    /**
     * Reads a stored object back: decrypts it with its upload's key when it is not a plain zip,
     * unzips it and returns each entry's text by entry name, in order.
     */
    public Map<String, String> open(String objectKey) throws IOException, GeneralSecurityException {
        byte[] bytes = Files.readAllBytes(new File(new File(storeRoot, BUCKET), objectKey).toPath());
        if (bytes.length < 2 || bytes[0] != 'P' || bytes[1] != 'K') {
            Upload upload = uploads.get(objectKey.split("/")[1]);
            bytes = cipher(Cipher.DECRYPT_MODE, upload.key, upload.iv).doFinal(bytes);
        }
        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                zip.transferTo(out);
                entries.put(entry.getName(), out.toString(StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    Map<String, String> encrypted(String plain) throws GeneralSecurityException {
        String iv = randomBase64(16);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, WORK_KEY, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        Map<String, String> secret = new HashMap<>();
        secret.put("ivParameter", iv);
        secret.put("encryptedSecret", Base64.getEncoder().encodeToString(data));
        return secret;
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                new IvParameterSpec(Base64.getDecoder().decode(iv)));
        return cipher;
    }

    private String randomBase64(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }
}
