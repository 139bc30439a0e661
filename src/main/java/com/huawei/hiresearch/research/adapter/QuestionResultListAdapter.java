/*
 * Converts a whole list of QuestionResult values to and from a JSON array. Each element is written
 * with the same keys and string-encoded answer that QuestionResultAdapter uses, and each element
 * is read by delegating to that adapter. The written key order differs from the single-item
 * adapter, which does not matter because reading matches keys by name.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuestionResultListAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // Unlike the single-item adapter, a missing writer is an error here, while a null list
        // still writes nothing.
        if (writer == null) {
            throw new IOException("write is null");
        }

        List<QuestionResult> list = (List) value;
        if (list == null) {
            return;
        }
        writer.beginArray();
        for (QuestionResult questionResult : list) {
            writer.beginObject();
            String answer = null;
            if (questionResult.getAnswer() != null) {
                answer = JSON.toJSONString(questionResult.getAnswer());
            }
            writer.name("answer").value(answer);
            writer.name("questionid").value(questionResult.getQuestionId());
            writer.name("questiontype").value(questionResult.getQuestiontype());
            writer.name("createtime").value(questionResult.getCreateTime());
            writer.name("uniqueId").value(questionResult.getUniqueId());
            writer.name("studyId").value(questionResult.getStudyId());
            writer.name("healthid").value(questionResult.getHealthId());
            writer.name("id").value(questionResult.getId());
            writer.name("questionnaireid").value(questionResult.getQuestionnaireId());
            writer.endObject();
        }
        writer.endArray();
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader == null) {
            throw new IOException("write is null");
        }
        List<QuestionResult> list = new ArrayList<>();
        // A JSON null reads as a null list, not an empty one; an empty array "[]" yields an empty
        // list.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // The element adapter keeps no state, so one instance serves every element; each read
        // consumes exactly one object and leaves the reader at the next element or at the closing
        // bracket.
        QuestionResultAdapter adapter = new QuestionResultAdapter();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add((QuestionResult) adapter.read(reader));
        }
        reader.endArray();
        return list;
    }
}
