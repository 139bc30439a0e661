/*
 * Runs the data-upload paths of BridgeDataProvider against the test research and object storage
 * servers, then opens what was stored to check it. The @Before step signs in and joins as a new
 * user, keeps the health code and registers the hw_sleep topic. Each server.upload.topic call
 * declares a topic's name, version and typed fields, and replaces any earlier declaration under
 * the same name and version. server.upload.uploads holds one entry per upload session, with its
 * completion and its object keys, which the tests read by position. server.upload.open returns an
 * object's named files. Test files are random bytes in the app cache.
 */
package com.huawei.hiresearch.bridge.service.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeTestBase;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryMetadataInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.health.HwSleep;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import researchserver.UploadRoutes;

/**
 * Data upload against the research server and object storage replacements, signed in and
 * joined as a new user.
 */
public class DataUploadTest extends BridgeTestBase {
    /** A study record with an attachment file and a list of attachment files. */
    @HiResearchMetadata(name = "voice_diary", version = "1")
    public static class VoiceDiary extends HiResearchBaseMetadata {
        private String note;
        /**
         * Path of a local file; in the uploaded record it is replaced by the object key of that
         * file's own object.
         */
        private String audio;
        /**
         * Paths of local files; in the record they become a JSON array of object keys, written as
         * a string.
         */
        private List<String> photos;
    }

    private BridgeDataProvider provider;
    /**
     * The health code from the join; uploaded records use it in their unique id.
     */
    private String healthCode;

    @Before
    public void signInAndJoin() throws Exception {
        BridgeManager manager = init();
        assertTrue(await(manager.getAuthenticationProvider()
                .signIn(new HWSignIn(CODE, "open-1", "token-1", "auth-1"))).getSuccess());
        assertTrue(await(manager.getStudyProjectProvider().join(new HWJoinInfo("open-1"))).getSuccess());
        healthCode = manager.getAuthenticationProvider().getHealthCode();
        assertNotNull(healthCode);
        provider = manager.getBridgeDataProvider();
        // The fields match HwSleep's date, start, end, key and value, so sleep records pass the
        // schema check.
        server.upload.topic("hw_sleep", "1", "date:bigint", "starttime:bigint", "endtime:bigint", "key:string",
                "value:string");
    }

    @Test
    public void uploadsHealthMetadataAsEncryptedRecords() throws Exception {
        // Two records with different start times, so that their unique ids differ.
        List<HwSleep> sleeps = Arrays.asList(sleep(1000L, "deep"), sleep(2000L, "light"));

        HttpMessageResponse resp = await(provider.upload(sleeps, null));

        assertTrue(resp.getMessage(), resp.getSuccess());
        // The whole list goes through a single upload session.
        UploadRoutes.Upload upload = onlyUpload();
        assertEquals("0", upload.completion.get("md5"));
        Map<String, String> entries = server.upload.open(upload.objectKeys.get(0));
        // The object holds info.json first, then the topic's records file.
        assertEquals(Arrays.asList("info.json", "hw_sleep.json"), new ArrayList<>(entries.keySet()));
        JsonArray records = JsonParser.parseString(entries.get("hw_sleep.json")).getAsJsonArray();
        assertEquals(2, records.size());
        // The records are told apart by health code + start time (@HiResearchRemoveDuplication).
        assertEquals(healthCode + "2000", records.get(1).getAsJsonObject().get("uniqueid").getAsString());
        assertEquals("light", records.get(1).getAsJsonObject().get("value").getAsString());
        // info.json names the upload session the object belongs to.
        assertTrue(entries.get("info.json").contains(upload.uploadId));
    }

    @Test
    public void uploadsSensorDataConvertedToMetadata() throws Exception {
        server.upload.topic("hw_heartrate_statistics", "1", "date:bigint", "maxHeartRate:text",
                "minHeartRate:text", "restHeartRate:text");
        HeartRateData heartRate = new HeartRateData(150, 48, 61.5f);
        heartRate.setDate(20261214);

        // The sensor object is converted into a record of the heart-rate statistics topic before
        // it is uploaded.
        HttpMessageResponse resp = await(provider.uploadSportHealth(heartRate, null));

        assertTrue(resp.getMessage(), resp.getSuccess());
        Map<String, String> entries = server.upload.open(onlyUpload().objectKeys.get(0));
        JsonObject record = JsonParser.parseString(entries.get("hw_heartrate_statistics.json"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(20261214, record.get("date").getAsInt());
        // The topic stores these values as text, so the check only looks for 150 in the value's
        // JSON form, whether quoted or not.
        assertTrue(record.get("maxHeartRate").toString().contains("150"));
    }

    @Test
    public void uploadsRecordWithAttachmentsAsObjectKeys() throws Exception {
        attachmentTopic();
        // Three files of 100, 200 and 300 bytes, so each one has its own content.
        VoiceDiary diary = diary(file("a.m4a", 100), file("p1.jpg", 200), file("p2.jpg", 300));

        HttpMessageResponse resp = await(provider.uploadWithAttachment(diary, null, true));

        assertTrue(resp.getMessage(), resp.getSuccess());
        UploadRoutes.Upload upload = onlyUpload();
        // Four distinct objects: one per attachment plus the record itself, which comes last at
        // index 3.
        assertEquals(4, new HashSet<>(upload.objectKeys).size());
        JsonObject record = JsonParser.parseString(server.upload.open(upload.objectKeys.get(3))
                .get("voice_diary.json")).getAsJsonObject();
        assertEquals("hello", record.get("note").getAsString());
        // Contents are compared as UTF-8 decoded strings on both sides, so equal bytes give equal
        // strings.
        assertEquals(content(diary.audio), attachment(record.get("audio").getAsString(), "a.m4a"));
        JsonArray photos = JsonParser.parseString(record.get("photos").getAsString()).getAsJsonArray();
        // Photo keys keep the list's order, so the second entry holds p2.jpg.
        assertEquals(content(diary.photos.get(1)), attachment(photos.get(1).getAsString(), "p2.jpg"));
        assertEquals(content(diary.photos.get(0)), attachment(photos.get(0).getAsString(), "p1.jpg"));
    }

    @Test
    public void abortStopsAnAttachmentUploadAndResumeFinishesIt() throws Exception {
        attachmentTopic();
        // A 6 MiB audio file and a small photo; the abort is sent from the first progress report.
        VoiceDiary diary = diary(file("a.m4a", 6 * 1024 * 1024), file("p1.jpg", 10));
        AtomicReference<AttatchmentCompressResults> compressed = new AtomicReference<>();
        AtomicReference<Boolean> aborted = new AtomicReference<>();
        OnAttatchmentUploadProgressChanged listener = new OnAttatchmentUploadProgressChanged() {
            @Override
            public void onCompressComplete(AttatchmentCompressResults results) {
                compressed.set(results);
            }

            @Override
            public void onUploadProgress(BinaryProgressStatus status) {
                try {
                    // Only the first progress report aborts; later reports see the stored answer
                    // and do nothing.
                    if (aborted.get() == null) {
                        // blockingFirst waits inside the progress callback for the server's reply
                        // to the abort.
                        aborted.set(provider.abort(status.getUploadId()).blockingFirst());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };

        // The aborted upload ends the observable with an error rather than a result.
        Throwable error = awaitError(provider.uploadWithAttachment(diary, listener, true));

        assertNotNull(error);
        assertTrue(aborted.get());
        UploadRoutes.Upload upload = onlyUpload();
        // The upload session exists but was never completed.
        assertEquals(null, upload.completion);
        // Compression results for both attachments were reported to the listener.
        assertEquals(2, compressed.get().getItems().size());

        // Passing the saved results resumes the same session: the server still has one upload, and
        // it is now completed.
        HttpMessageResponse resp = await(provider.uploadWithAttachment(diary, compressed.get(), null, true));

        assertTrue(resp.getMessage(), resp.getSuccess());
        assertEquals(1, server.upload.uploads.size());
        assertNotNull(upload.completion);
        // The record is the last object of the session.
        JsonObject record = JsonParser.parseString(server.upload.open(upload.objectKeys.get(upload.objectKeys.size() - 1))
                .get("voice_diary.json")).getAsJsonObject();
        assertEquals(content(diary.audio), attachment(record.get("audio").getAsString(), "a.m4a"));
    }

    @Test
    public void checksADataClassAgainstTheServerSchema() throws Exception {
        // Version 2 of hw_sleep declares a quality field and lacks endtime, key and value.
        server.upload.topic("hw_sleep", "2", "date:bigint", "starttime:bigint", "quality:bigint");

        // The check lists schema fields the class lacks as missing, and class fields the schema
        // lacks as redundant.
        UploadDataTypeCheckResultResp resp = await(provider.checkUpladDataTyeByMetadata("hw_sleep", "2", HwSleep.class));

        assertFalse(resp.getSuccess());
        assertEquals(Arrays.asList("quality"), resp.getData().getMissingFields());
        assertTrue(resp.getData().getRedundantFields().containsAll(Arrays.asList("endtime", "key", "value")));
        // Against version 1, which setup registered, the class matches.
        assertTrue(await(provider.checkUpladDataTyeByMetadata("hw_sleep", "1", HwSleep.class)).getSuccess());
    }

    @Test
    public void compressesAnArchiveAndUploadsTheFile() throws Exception {
        Archive archive = new Archive(CODE);
        archive.add(new JsonArchiveFile("answers.json", "questionnaire_answer", "1", DateTime.now(), "[{\"q\":1}]",
                "questionnaire"));

        // Compression writes a zip to a local file and returns its path, which resumableUpload
        // then sends.
        UploadFileResp zipped = await(provider.compressionAnsewer2Zip(archive));
        assertTrue(new File(zipped.getData().getFilePath()).isFile());
        DataUploadResultResp resp = await(provider.resumableUpload(zipped.getData(), null));

        assertTrue(resp.getMessage(), resp.getSuccess());
        // The stored object unpacks back to the same JSON text.
        assertEquals("[{\"q\":1}]", server.upload.open(resp.getData().getObjectKey()).get("answers.json"));
    }

    @Test
    public void uploadsBinaryFilesWithTheirDescriptor() throws Exception {
        // Binary files are described by a data type name and version instead of by a metadata
        // class.
        BinaryMetadataInfo metadata = new BinaryMetadataInfo("ecg_raw", "1");
        String ecg = file("ecg.bin", 500);

        DataUploadResultResp resp = await(provider.uploadFiles(
                new BinaryDataUploadInfo(metadata, Arrays.asList(ecg), true), null));

        assertTrue(resp.getMessage(), resp.getSuccess());
        UploadRoutes.Upload upload = onlyUpload();
        // Index 0 is the binary file's object, and index 1 is the JSON descriptor that points to
        // it.
        JsonObject descriptor = JsonParser.parseString(server.upload.open(upload.objectKeys.get(1))
                .get("ecg_raw.json")).getAsJsonObject();
        // The descriptor links back to the file by upload id and object key.
        assertEquals(upload.uploadId, descriptor.get("uploadId").getAsString());
        assertEquals(content(ecg), attachment(descriptor.get("objectKey").getAsString(), "ecg.bin"));
        assertNotNull(upload.completion);
    }

    @Test
    public void refusalsReachTheCallerWithTheirCodes() throws Exception {
        // A data type the server does not know.
        HttpMessageResponse unknown = await(provider.upload(new VoiceDiary(), null));
        // VoiceDiary's topic is registered only by attachmentTopic, which this test never calls,
        // so the server does not know it.
        assertFalse(unknown.getSuccess());
        assertEquals("404", unknown.getCode());
        // A schema field the data class lacks.
        server.upload.topic("hw_sleep", "1", "date:bigint", "mood:string");
        // The redeclared topic replaces the one from setup and asks for mood, which HwSleep lacks;
        // the message ends with the missing field's name.
        HttpMessageResponse missing = await(provider.upload(sleep(1L, "x"), null));
        assertFalse(missing.getSuccess());
        assertEquals("5102", missing.getCode());
        assertTrue(missing.getMessage().endsWith(":mood"));
        // Nothing to upload.
        assertEquals("5100", await(provider.upload(new ArrayList<HwSleep>(), null)).getCode());
        // A list holding only a bare SensorData also counts as nothing to upload.
        assertEquals("5100", await(provider.uploadSportHealth(Arrays.asList(new SensorData()), null)).getCode());
        // An upload the server no longer knows.
        Archive archive = new Archive(CODE);
        archive.add(new JsonArchiveFile("answers.json", "questionnaire_answer", "1", DateTime.now(), "[]", "questionnaire"));
        UploadFileResp zipped = await(provider.compressionAnsewer2Zip(archive));
        server.upload.uploads.clear();
        DataUploadResultResp lost = await(provider.resumableUpload(zipped.getData(), null));
        assertFalse(lost.getSuccess());
        assertEquals("404", lost.getCode());
    }

    @Test
    public void attachmentFieldsAreCheckedBeforeAnyUpload() throws Exception {
        attachmentTopic();
        // Missing audio is refused with 5103.
        VoiceDiary noAudio = diary(null, file("p1.jpg", 1));
        assertEquals("5103", await(provider.uploadWithAttachment(noAudio, null, true)).getCode());
        // The audio path points to a file that was never written, in the same folder as the photo.
        VoiceDiary lost = diary(new File(new File(file("p1.jpg", 1)).getParent(), "lost.m4a").getPath(), file("p2.jpg", 1));
        HttpMessageResponse resp = await(provider.uploadWithAttachment(lost, null, true));
        assertEquals("5104", resp.getCode());
        assertTrue(resp.getMessage().endsWith("lost.m4a"));
        List<String> many = new ArrayList<>();
        // Thirty photos plus the audio make thirty-one attachments, which is refused with 5105.
        for (int i = 0; i < 30; i++) {
            many.add(file("p" + i + ".jpg", 1));
        }
        assertEquals("5105", await(provider.uploadWithAttachment(diary(file("a.m4a", 1), many.toArray(new String[0])),
                null, true)).getCode());
        // A record without attachment fields.
        assertEquals("5103", await(provider.uploadWithAttachment(sleep(1L, "x"), null, true)).getCode());
        // None of the refused calls created an upload session on the server.
        assertTrue(server.upload.uploads.isEmpty());
    }

    private void attachmentTopic() {
        // note is a string, audio a single attachment and photos an array of attachments, matching
        // VoiceDiary's fields.
        server.upload.topic("voice_diary", "1", "note:string", "audio:attachment", "photos:array:attachment");
    }

    private VoiceDiary diary(String audio, String... photos) {
        VoiceDiary diary = new VoiceDiary();
        diary.note = "hello";
        diary.audio = audio;
        // Arrays.asList keeps the given order, which the photo assertions rely on.
        diary.photos = Arrays.asList(photos);
        return diary;
    }

    private static HwSleep sleep(long start, String value) {
        // The date is fixed, the end is 600 after the start and the key is "state"; for example,
        // sleep(2000L, "light") spans 2000 to 2600.
        return new HwSleep(20261214, start, start + 600, "state", value);
    }

    private UploadRoutes.Upload onlyUpload() {
        assertEquals(1, server.upload.uploads.size());
        return server.upload.uploads.values().iterator().next();
    }

    /** Reads an attachment object back and returns the text of the named file in it. */
    private String attachment(String objectKey, String name) throws Exception {
        Map<String, String> entries = server.upload.open(objectKey);
        // info.json must list the file's name, which ties the object to that attachment.
        assertTrue(entries.get("info.json").contains(name));
        return entries.get(name);
    }

    private static String file(String name, int size) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "attachments");
        dir.mkdirs();
        byte[] bytes = new byte[size];
        // Seeded by size, so files of the same size get the same bytes, and writing to an existing
        // name replaces its content.
        new Random(size).nextBytes(bytes);
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    private static String content(String path) throws Exception {
        // The random bytes are decoded as UTF-8, and invalid sequences are mapped the same way
        // each time, so equal files still compare equal.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static Throwable awaitError(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        // A value is stored as a string so it cannot be mistaken for a Throwable; only an error is
        // returned.
        observable.subscribe(value -> result.set("value " + value), result::set);
        // Up to 2000 rounds of idling the main looper and then sleeping 10 ms, about twenty
        // seconds; null is returned if nothing arrives.
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleepBriefly();
        }
        return result.get() instanceof Throwable ? (Throwable) result.get() : null;
    }

    private static void sleepBriefly() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that the caller of the waiting loop can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
