/*
 * Checks the research manager against the test server. Init builds one ResearchManager per project
 * code, with questionnaire, article and schedule providers, and registers it in ResearchManager2
 * under that code. The second test seeds a questionnaire on the server and fetches it through the
 * provider. It then round-trips answers through QuestionResultListAdapter, uploads them, and opens
 * the stored archive to compare its entries with what was sent.
 */
package com.huawei.hiresearch.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.adapter.QuestionResultListAdapter;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import researchserver.UploadRoutes;

/**
 * The research managers, and questionnaires and their answers.
 */
public class ResearchManagerTest extends ResearchTestBase {
    @Test
    public void initStartsOneManagerPerProjectInTheRegistry() {
        ResearchManager manager = initResearch();

        assertEquals(CODE, manager.getResearchConfig().getProjectCode());
        assertNotNull(manager.getQuestionnaireProvider());
        assertNotNull(manager.getArticleProvider());
        assertNotNull(manager.getScheduleProvider());
        // The registry returns the same instance by code, and null for a code that was never
        // registered.
        assertSame(manager, ResearchManager2.getInstance(CODE));
        assertNull(ResearchManager2.getInstance("other_study"));
        // The first registration of a code wins; init runs once.
        ResearchManager2.getInstance().addStudyProject(new ResearchConfig(CODE));
        assertSame(manager, ResearchManager2.getInstance(CODE));
        assertThrows(IllegalStateException.class, () -> ResearchManager.init(context, new ResearchConfig(CODE)));
    }

    @Test
    public void fetchesQuestionnairesWritesAnswersFlatAndUploadsThem() throws Exception {
        Map<String, Object> questionnaire = new HashMap<>();
        questionnaire.put("id", "q1");
        questionnaire.put("name", "PSQI");
        questionnaire.put("questions", Arrays.asList("sleep", "wake"));
        // The questionnaire is put on the server before init, so the first fetch already sees it.
        server.research.addQuestionnaire(CODE, questionnaire);
        ResearchManager manager = initResearch();

        QuestionnaireInfosResp questionnaires = await(manager.getQuestionnaireProvider().getQuestionnaires());
        assertTrue(questionnaires.getSuccess());
        assertEquals(1, questionnaires.getData().getTotal());
        // Questionnaires come back as raw JsonObjects, so their fields are read by the server's
        // key names.
        JsonObject first = questionnaires.getData().getQuestionnaireList().get(0);
        assertEquals("PSQI", first.get("name").getAsString());
        assertEquals(2, first.getAsJsonArray("questions").size());

        List<QuestionResult> answers = new ArrayList<>(Arrays.asList(answer("1", "3"), answer("2", null)));
        // The adapter is registered for ArrayList, so fromJson with ArrayList.class yields
        // QuestionResult elements rather than Gson's default maps. The casts below depend on this.
        Gson gson = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter());
        String json = gson.toJson(answers);
        List<?> back = gson.fromJson(json, ArrayList.class);
        QuestionResult read = (QuestionResult) back.get(0);
        assertEquals("1", read.getQuestionId());
        // refreshUID joined study id, health id and id with underscores, so "s1", "h1" and "1"
        // give "s1_h1_1".
        assertEquals("s1_h1_1", read.getUniqueId());
        assertEquals("3", read.getAnswer().getValue());
        assertEquals(Arrays.asList("a", "b"), read.getAnswer().getValues());
        // An answer left unset reads back as null, not as an empty AnswerInfo.
        assertNull(((QuestionResult) back.get(1)).getAnswer());
        // A field the adapter does not know is skipped.
        List<?> extra = gson.fromJson("[{\"questionid\":\"1\",\"score\":2,\"id\":\"x\"}]", ArrayList.class);
        // The unknown "score" field is skipped and reading goes on, so the "id" after it is still
        // filled.
        assertEquals("x", ((QuestionResult) extra.get(0)).getId());

        DataUploadResultResp uploaded = await(manager.getQuestionnaireProvider().putQuestionnaireResults(answers));
        assertTrue(uploaded.getMessage(), uploaded.getSuccess());
        // The test made one upload, so the first value in the server's upload map is that upload,
        // and its completion must be set.
        UploadRoutes.Upload upload = server.upload.uploads.values().iterator().next();
        assertNotNull(upload.completion);
        // The object key from the response finds the stored archive, which is opened here as a map
        // from entry name to text.
        Map<String, String> entries = server.upload.open(uploaded.getData().getObjectKey());
        assertTrue(entries.get("info.json").contains("questionnaire_answer"));
        JsonArray records = JsonParser.parseString(entries.get("questionResults.json")).getAsJsonArray();
        assertEquals(2, records.size());
        JsonObject record = records.get(0).getAsJsonObject();
        assertEquals("q1", record.get("questionnaireid").getAsString());
        assertEquals("h1", record.get("healthid").getAsString());
        // Each record stores its answer as a JSON string, so the string is parsed a second time
        // into AnswerInfo.
        AnswerInfo answer = new Gson().fromJson(record.get("answer").getAsString(), AnswerInfo.class);
        assertEquals("3", answer.getValue());
        // The uploaded entry equals the adapter's output character for character.
        assertEquals(json, entries.get("questionResults.json"));
    }

    /**
     * refreshUID is called after setStudyId, setHealthId and setId, and before setQuestionId, so
     * the "s1_h1_1" it builds can only come from those first three. createTime adds the question
     * id to a fixed base, which gives 1700000000001 and 1700000000002.
     */
    private static QuestionResult answer(String questionId, String value) {
        QuestionResult result = new QuestionResult();
        result.setStudyId("s1");
        result.setHealthId("h1");
        result.setId(questionId);
        result.refreshUID();
        result.setQuestionnaireId("q1");
        result.setQuestionId(questionId);
        result.setQuestiontype("single");
        result.setCreateTime(String.valueOf(1700000000000L + Integer.parseInt(questionId)));
        if (value != null) {
            AnswerInfo answer = new AnswerInfo();
            answer.setValue(value);
            answer.setValues(Arrays.asList("a", "b"));
            result.setAnswer(answer);
        }
        return result;
    }
}
