/*
 * Fetches questionnaires and uploads questionnaire answers for one project through the bridge
 * layer. Results are serialized to a JSON array with QuestionResultListAdapter and packed as a
 * single JSON file into an archive. The archive is compressed to a zip by the bridge data provider
 * and then sent with a resumable upload, all in one Observable chain. Both public methods carry
 * SignatureTrace, and the class extends SignatureVerify.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.adapter.QuestionResultListAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class QuestionnaireProvider extends SignatureVerify {
    private final String projectCode;
    private final BridgeManager bridgeManager;
    private final BridgeService bridgeService;

    public QuestionnaireProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        // The manager and its service are resolved once here and reused by both methods.
        this.bridgeManager = BridgeManager2.getInstance(projectCode);
        this.bridgeService = this.bridgeManager.getBridgeService();
    }

    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        return this.bridgeService.getQuestionnaires();
    }

    @SignatureTrace
    public Observable<DataUploadResultResp> putQuestionnaireResults(List<QuestionResult> questionResults) {
        BridgeConfig bridgeConfig = this.bridgeManager.getBridgeConfig();
        // Gson is built with the list adapter tied to ArrayList, so the content is one JSON array
        // of flat result objects whose answer fields are JSON strings.
        Gson gson = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter());
        String content = gson.toJson(questionResults);

        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime now = DateTime.now();
        // The archive holds this one file, stamped with the moment of the call, with the
        // serialized results as its body.
        archive.add(
            new JsonArchiveFile(
                "questionResults.json",
                "questionnaire_answer",
                "1",
                now,
                content,
                "questionnaire"));
        BridgeDataProvider bridgeDataProvider = this.bridgeManager.getBridgeDataProvider();
        return bridgeDataProvider.compressionAnsewer2Zip(archive).flatMap(resp -> {
            // A failed compression is not raised as an error: it becomes a single unsuccessful
            // DataUploadResultResp carrying the status code, code and message, so subscribers
            // receive it as a normal item.
            if (!resp.getSuccess()) {
                return Observable
                    .just(
                        new DataUploadResultResp(
                            resp.getStatusCode(), resp.getCode(), resp.getMessage(), false))
                    .cache();
            }

            // Only a successful compression reaches the upload, which receives the zipped data
            // from the response.
            return bridgeDataProvider.resumableUpload(resp.getData(), null);
        }).compose(new DefaultTransformer<>());
    }
}
