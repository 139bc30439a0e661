/*
 * Converts a QuestionResult to and from a flat JSON object of its fields under fixed keys, for use
 * as a Gson TypeAdapter. Scalar fields map one to one, while the answer is serialized with
 * fastjson into JSON text and written as a single string value, so the answer travels as a string
 * holding nested JSON rather than as a nested object. Reading reverses this by parsing that string
 * back into an AnswerInfo, so both sides rely on the same fastjson form of AnswerInfo.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;

public class QuestionResultAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // The cast comes before the null test; a null value casts to null and falls through to the
        // early return, which writes nothing to the stream.
        QuestionResult questionResult = (QuestionResult) value;
        if (questionResult == null || writer == null) {
            return;
        }
        writer.beginObject();
        writer.name("createtime").value(questionResult.getCreateTime());
        writer.name("questiontype").value(questionResult.getQuestiontype());
        writer.name("questionid").value(questionResult.getQuestionId());
        writer.name("questionnaireid").value(questionResult.getQuestionnaireId());
        writer.name("id").value(questionResult.getId());
        writer.name("healthid").value(questionResult.getHealthId());
        writer.name("studyId").value(questionResult.getStudyId());
        writer.name("uniqueId").value(questionResult.getUniqueId());
        // Stays null when there is no answer, so the answer reaches the writer as null rather than
        // as an empty string.
        String answer = null;
        if (questionResult.getAnswer() != null) {
            answer = JSON.toJSONString(questionResult.getAnswer());
        }
        writer.name("answer").value(answer);
        writer.endObject();
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        // Starts from a fresh result, so fields absent from the input keep the values the
        // no-argument constructor gives them.
        QuestionResult questionResult = new QuestionResult();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Every known field is read with nextString, so each value must be a string or a number
            // token; any other field is skipped.
            switch (name) {
                case "uniqueId":
                    questionResult.setUniqueId(reader.nextString());
                    break;
                case "studyId":
                    questionResult.setStudyId(reader.nextString());
                    break;
                case "healthid":
                    questionResult.setHealthId(reader.nextString());
                    break;
                case "id":
                    questionResult.setId(reader.nextString());
                    break;
                case "questionnaireid":
                    questionResult.setQuestionnaireId(reader.nextString());
                    break;
                case "questionid":
                    questionResult.setQuestionId(reader.nextString());
                    break;
                case "questiontype":
                    questionResult.setQuestiontype(reader.nextString());
                    break;
                case "createtime":
                    questionResult.setCreateTime(reader.nextString());
                    break;
                case "answer":
                    String answer = reader.nextString();
                    // An empty string leaves the answer null, matching what writing a result with
                    // no answer produces; any other text must be JSON that fastjson can map to
                    // AnswerInfo.
                    if (Strings.isNullOrEmpty(answer)) {
                        questionResult.setAnswer(null);
                    } else {
                        questionResult.setAnswer(JSON.parseObject(answer, AnswerInfo.class));
                    }
                    break;
                default:
                    // Unknown keys are skipped whole, nested objects or arrays included, so input
                    // with extra keys still parses.
                    reader.skipValue();
            }
        }
        reader.endObject();
        return questionResult;
    }
}
