/*
 * Records, per Id and memberId, which of eight exercise kinds are done, as one boolean flag each.
 * Objects come from either the no-arg constructor, which leaves every flag false and both
 * identifiers null, or the ten-argument constructor, which assigns each value in the order given.
 */
package com.dalreno.bfenglish.bean;

/**
 * 小贴士练习表
 *
 */
public class TipExercisesBean {

    /**
     * Id : 10100
     * memberId : 12345678
     * isChoiceDone : true
     * isClozeDone : true
     * isComprehensionDone : true
     * isReadDone : false
     * isEnglishDone : true
     * isChineseDone : true
     */

    private Long Id;
    private String memberId;
    private boolean isChoiceDone;
    private boolean isClozeDone;
    private boolean isComprehensionDone;
    private boolean isReadDone;
    private boolean isEnglishDone;
    private boolean isChineseDone;
    private boolean isCompositionDone;
    private boolean isListenDone;

    /**
     * Getters here use the getIsX form rather than isX, and setters take parameters named without
     * the is prefix; the bare assignment works because the parameter name differs from the field.
     */
    public boolean getIsListenDone() {
        return isListenDone;
    }

    public void setIsListenDone(boolean listenDone) {
        isListenDone = listenDone;
    }

    public boolean getIsCompositionDone() {
        return isCompositionDone;
    }

    public void setIsCompositionDone(boolean compositionDone) {
        isCompositionDone = compositionDone;
    }

    public boolean getIsChineseDone() {
        return isChineseDone;
    }

    public void setIsChineseDone(boolean chineseDone) {
        isChineseDone = chineseDone;
    }

    public boolean getIsEnglishDone() {
        return isEnglishDone;
    }

    public void setIsEnglishDone(boolean englishDone) {
        isEnglishDone = englishDone;
    }

    public boolean getIsReadDone() {
        return isReadDone;
    }

    public void setIsReadDone(boolean readDone) {
        isReadDone = readDone;
    }

    public boolean getIsComprehensionDone() {
        return isComprehensionDone;
    }

    public void setIsComprehensionDone(boolean comprehensionDone) {
        isComprehensionDone = comprehensionDone;
    }

    public boolean getIsClozeDone() {
        return isClozeDone;
    }

    public void setIsClozeDone(boolean clozeDone) {
        isClozeDone = clozeDone;
    }

    public boolean getIsChoiceDone() {
        return isChoiceDone;
    }

    public void setIsChoiceDone(boolean choiceDone) {
        isChoiceDone = choiceDone;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    /**
     * All eight flags are positional booleans, so swapping two arguments compiles and silently
     * marks the wrong exercise as done; the order runs choice, cloze, comprehension, read,
     * English, Chinese, composition, listen.
     */
    public TipExercisesBean(Long Id, String memberId, boolean isChoiceDone,
            boolean isClozeDone, boolean isComprehensionDone, boolean isReadDone,
            boolean isEnglishDone, boolean isChineseDone, boolean isCompositionDone,
            boolean isListenDone) {
        this.Id = Id;
        this.memberId = memberId;
        this.isChoiceDone = isChoiceDone;
        this.isClozeDone = isClozeDone;
        this.isComprehensionDone = isComprehensionDone;
        this.isReadDone = isReadDone;
        this.isEnglishDone = isEnglishDone;
        this.isChineseDone = isChineseDone;
        this.isCompositionDone = isCompositionDone;
        this.isListenDone = isListenDone;
    }

    public TipExercisesBean() {
    }
}
