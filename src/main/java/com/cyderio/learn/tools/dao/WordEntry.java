/*
 * Holds one word's local learning record: content from the downloaded word, its owning member and
 * task, and progress fields such as stage, round, swipe position, error count and learned flag.
 * LocalDatabaseHelper reads and writes these objects through the WordEntry DAO. The class
 * implements Parcelable so entries can be passed in a Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order and encodings.
 */
package com.cyderio.learn.tools.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.cyderio.learn.tools.LearnUtils;

public class WordEntry implements Parcelable {

    /**
     * 单词ID
     */
    private String wordId;
    /**
     * 滑动位置，0或1
     */
    @IntRange(from = 0, to = 1)
    private int markPosition;
    /**
     * 记录通关阶段
     */
    private int stage;
    /**
     * 本地有唯一的ID
     */
    private Long id;

    /**
     * 循环次数
     */
    private int round;

    /**
     * 这是测完后的记录
     */
    private boolean mistakeRecord;

    /**
     * 是否学习
     * 是指pass或move的状态
     * 刚下载下来都是 false 没有学习的状态
     */
    private boolean learned;
    /**
     * 错误次数
     * move: 加1
     */
    private int errorCount;
    /**
     * 所属 是哪个用户的
     */
    private String memberId;
    /**
     * 所属taskId
     */
    private int taskId;

    /**
     * 词语名称
     */
    private String name;
    /**
     * 音标
     */
    private String pronunciation;
    /**
     * 选项描述
     */
    private String description;
    /**
     * 音频文件
     */
    private String audio;
    /**
     *  用于判断是否已经完成学习
     */
    private boolean finish;
    /**
     * Full constructor taking every stored field; its parameter order differs from the field
     * declaration order, so arguments must follow this signature.
     */
    public WordEntry(Long id, String wordId, boolean learned, int errorCount,
                     String memberId, int taskId, int stage, int markPosition, int round,
                     boolean mistakeRecord, String name, String pronunciation, String description,
                     String audio, boolean finish) {
        this.id = id;
        this.wordId = wordId;
        this.learned = learned;
        this.errorCount = errorCount;
        this.memberId = memberId;
        this.taskId = taskId;
        this.stage = stage;
        this.markPosition = markPosition;
        this.round = round;
        this.mistakeRecord = mistakeRecord;
        this.name = name;
        this.pronunciation = pronunciation;
        this.description = description;
        this.audio = audio;
        this.finish = finish;
    }
    /**
     * Leaves id and strings null, numbers 0 and booleans false; addAllWords fills it through
     * setters before insert.
     */
    public WordEntry() {
    }
    /**
     * Nullable key; the Parcel format marks null with a leading zero byte.
     */
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getWordId() {
        return wordId;
    }
    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
    public boolean getLearned() {
        return learned;
    }
    public void setLearned(boolean learned) {
        this.learned = learned;
    }
    public int getErrorCount() {
        return errorCount;
    }
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean getFinish() {
        return this.finish;
    }
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getMarkPosition() {
        return markPosition;
    }

    public void setMarkPosition(int markPosition) {
        this.markPosition = markPosition;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other makes later fields read wrong values.
     */
    protected WordEntry(Parcel in) {
        // A zero flag byte means id was null, so no long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        wordId = in.readString();
        // Booleans travel as single bytes; any non-zero byte reads as true.
        learned = in.readByte() != 0;
        errorCount = in.readInt();
        memberId = in.readString();
        taskId = in.readInt();
        name = in.readString();
        pronunciation = in.readString();
        description = in.readString();
        audio = in.readString();
        finish = in.readByte() != 0;
        stage = in.readInt();
        markPosition = in.readInt();
        round = in.readInt();
        mistakeRecord = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte before id so a null Long can be restored as null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Order after id: wordId, learned, errorCount, memberId, taskId, name, pronunciation,
        // description, audio, finish, stage, markPosition, round, mistakeRecord.
        dest.writeString(wordId);
        dest.writeByte((byte) (learned ? 1 : 0));
        dest.writeInt(errorCount);
        dest.writeString(memberId);
        dest.writeInt(taskId);
        dest.writeString(name);
        dest.writeString(pronunciation);
        dest.writeString(description);
        dest.writeString(audio);
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeInt(stage);
        dest.writeInt(markPosition);
        dest.writeInt(round);
        dest.writeByte((byte) (mistakeRecord ? 1 : 0));
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size with every slot null.
     */
    @SuppressWarnings("unused")
    public static final Creator<WordEntry> CREATOR = new Creator<WordEntry>() {
        @Override
        public WordEntry createFromParcel(Parcel in) {
            return new WordEntry(in);
        }

        @Override
        public WordEntry[] newArray(int size) {
            return new WordEntry[size];
        }
    };

    /**
     * Round is toggled between 0 and 1 by the _repair stage methods.
     */
    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    /**
     * Read by the stage methods of LocalDatabaseHelper to decide whether a round had no mistakes.
     */
    public boolean getMistakeRecord() {
        return mistakeRecord;
    }

    public void setMistakeRecord(boolean mistakeRecord) {
        this.mistakeRecord = mistakeRecord;
    }

    @Override
    public String toString() {
        // Leaves out id, memberId, markPosition, pronunciation and finish, and passes description
        // through LearnUtils.replaceBlank before printing.
        return "WordEntry{" +
                "wordId='" + wordId + '\'' +
                ", learned=" + learned +
                ", errorCount=" + errorCount +
                ", taskId=" + taskId +
                ", stage=" + stage +
                ", mistakeRecord=" + mistakeRecord +
                ", name='" + name + '\'' +
                ", audio='" + audio + '\'' +
                ", round=" + round +
                ", description='" + LearnUtils.replaceBlank(description) + '\'' +
                '}';
    }
}
