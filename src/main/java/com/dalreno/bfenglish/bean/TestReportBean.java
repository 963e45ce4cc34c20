/*
 * Carries one test report: a name, two integer scores, a level and four text fields, all set and
 * read through plain accessors with no checks.
 */
package com.dalreno.bfenglish.bean;

public class TestReportBean {


    /**
     * name : 四个维度得分

     * fluentStart : 4
     * pronunciationStart : 1
     * grammarDescription : 1
     * vocabularyDescription : 4
     * listen : 你的准确性错误有点多，你的准确性错误有点多，
     * spoken : 2
     * level : 2
     */

    private String name;
    /**
     * fluentStart and pronunciationStart are ints defaulting to 0, so an unset score cannot be
     * told apart from a real 0.
     */
    private int fluentStart;
    private int pronunciationStart;
    private String listen;
    /**
     * spoken is text as well, though the sample value is 2.
     */
    private String spoken;
    private int level;
    /**
     * vocabularyDescription and grammarDescription are Strings even though the sample shows digits
     * for them, so a caller comparing them as scores must parse them and handle null or
     * non-numeric text.
     */
    private String vocabularyDescription;
    private String grammarDescription;

    public String getGrammarDescription() {
        return grammarDescription;
    }

    public void setGrammarDescription(String grammarDescription) {
        this.grammarDescription = grammarDescription;
    }

    public String getVocabularyDescription() {
        return vocabularyDescription;
    }

    public void setVocabularyDescription(String vocabularyDescription) {
        this.vocabularyDescription = vocabularyDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFluentStart() {
        return fluentStart;
    }

    public void setFluentStart(int fluentStart) {
        this.fluentStart = fluentStart;
    }

    public int getPronunciationStart() {
        return pronunciationStart;
    }

    public void setPronunciationStart(int pronunciationStart) {
        this.pronunciationStart = pronunciationStart;
    }

    public String getListen() {
        return listen;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public String getSpoken() {
        return spoken;
    }

    public void setSpoken(String spoken) {
        this.spoken = spoken;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
