/*
 * A custom message attachment with type code 100 that carries a task: title, content, url,
 * question type, exam flag and question id. packData writes each field into a fastjson object and
 * parseData reads it back under the same key. Renaming a key on only one side breaks the round
 * trip between sender and receiver.
 */
package com.dalreno.bfenglish.ntim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.dalreno.bfenglish.netease.custom.CustomAttachment;

public class TaskAttachment extends CustomAttachment {

    private String title;
    private String content;
    private String url;
    private String questionType;
    private boolean isExam;
    private String questionId;

    public TaskAttachment() {
        super(100);
    }

    /**
     * Calls the no-arg constructor first, so type code 100 is set before the fields are assigned.
     */
    public TaskAttachment(String title, String content, String url, String questionType, boolean isExam, String questionId) {
        this();
        this.title = title;
        this.content = content;
        this.url = url;
        this.questionType = questionType;
        this.isExam = isExam;
        this.questionId = questionId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("content", content);
        object.put("url", url);
        object.put("questionType", questionType);
        // isExam is stored as a JSON boolean, while questionId is stored as a string.
        object.put("isExam", isExam);
        object.put("questionId", questionId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        content = data.getString("content");
        url = data.getString("url");
        questionType = data.getString("questionType");
        isExam = data.getBoolean("isExam");
        questionId = data.getString("questionId");
    }

    /**
     * Returns the url; MsgViewHolderGuess splits this value on '+' when the attachment has no
     * title.
     */
    public String getFlag() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean getExam() {
        return isExam;
    }

    public String getQuestionId() {
        return questionId;
    }
}
