/*
 * Models the whole report as one root object holding PPT entries, notes, practices, scores,
 * subjective answers, a words summary, an exma entry, tasks and dubs, plus two dub counters. Each
 * nested static class is a plain holder used only as an element or field type of the root, and
 * none of them reads another's data. Lists and nested beans are null until set, and getters return
 * the stored reference itself. A caller must therefore check for null, and anything it changes
 * through a returned list is visible to every other holder of the report.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 学习报告（api/member/report/today.do）
 */
public class StudyReportBean {
    /**
     * Each list getter returns the same object that was passed to its setter, with no copy, so
     * sorting or filtering the returned list reorders the report itself.
     */
    private List<PptsBean> ppts;
    private List<NotesBean> notes;
    /**
     * An empty list and a null list are different states here, and only the value passed to the
     * setter decides which one is held.
     */
    private List<PracticesBean> practices;
    private List<ScoresBean> scores;
    private List<SubjectiveBean> subjective;
    /**
     * words and exma are single objects, not lists, and they are null until set.
     */
    private WordsBean words;
    private ExmaBean exma;
    private List<TaskBean> task;
    /**
     * totalDub and surplusDubCount are separate ints; nothing here derives one from the other or
     * from dubs.size(), and each reads 0 when never set.
     */
    private int totalDub;
    private int surplusDubCount;
    private List<DubsBean> dubs;

    public List<PptsBean> getPpts() {
        return ppts;
    }

    public void setPpts(List<PptsBean> ppts) {
        this.ppts = ppts;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    public List<PracticesBean> getPractices() {
        return practices;
    }

    public void setPractices(List<PracticesBean> practices) {
        this.practices = practices;
    }

    public List<ScoresBean> getScores() {
        return scores;
    }

    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public List<SubjectiveBean> getSubjective() {
        return subjective;
    }

    public void setSubjective(List<SubjectiveBean> subjective) {
        this.subjective = subjective;
    }

    public WordsBean getWords() {
        return words;
    }

    public void setWords(WordsBean words) {
        this.words = words;
    }

    public ExmaBean getExma() {
        return exma;
    }

    public void setExma(ExmaBean exma) {
        this.exma = exma;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public void setTask(List<TaskBean> task) {
        this.task = task;
    }

    public int getTotalDub() {
        return totalDub;
    }

    public void setTotalDub(int totalDub) {
        this.totalDub = totalDub;
    }

    public int getSurplusDubCount() {
        return surplusDubCount;
    }

    public void setSurplusDubCount(int surplusDubCount) {
        this.surplusDubCount = surplusDubCount;
    }

    public List<DubsBean> getDubs() {
        return dubs;
    }

    public void setDubs(List<DubsBean> dubs) {
        this.dubs = dubs;
    }

    /**
     * Shares its name with RoomBean.PptsBean but is a different type: it holds a file string, an
     * image string and an exception flag, and it is not Serializable.
     */
    public static class PptsBean {
        private String file;
        private String image;
        /**
         * exception reads false until set, and its getter is isException.
         */
        private boolean exception;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isException() {
            return exception;
        }

        public void setException(boolean exception) {
            this.exception = exception;
        }
    }

    /**
     * Holds one image string per note; a note whose image was never set returns null from
     * getImage.
     */
    public static class NotesBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Holds one practice item's type, title, description and options list, and the list is null
     * until set.
     */
    public static class PracticesBean {
        private String type;
        private String title;
        private String description;
        /**
         * getOptions returns the stored list itself, so callers share any later changes to it.
         */
        private List<OptionsBean> options;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * Nested inside PracticesBean, so its full name is
         * StudyReportBean.PracticesBean.OptionsBean.
         */
        public static class OptionsBean {
            private String q;

            public String getQ() {
                return q;
            }

            public void setQ(String q) {
                this.q = q;
            }
        }
    }

    /**
     * Summary with a name and two counters; learnWord and unlearnWord are independent ints, so a
     * total such as 12 + 8 = 20 has to be computed by the caller.
     */
    public static class WordsBean {
        private String name;
        private int learnWord;
        private int unlearnWord;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLearnWord() {
            return learnWord;
        }

        public void setLearnWord(int learnWord) {
            this.learnWord = learnWord;
        }

        public int getUnlearnWord() {
            return unlearnWord;
        }

        public void setUnlearnWord(int unlearnWord) {
            this.unlearnWord = unlearnWord;
        }
    }

    /**
     * Holds the report's single exma entry: an int id, a name, and a completion flag that reads
     * false until set.
     */
    public static class ExmaBean {
        private int id;
        private String name;
        private boolean completeStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(boolean completeStatus) {
            this.completeStatus = completeStatus;
        }
    }

    /**
     * One task row that carries both word counters and answer statistics in the same class. The
     * class requires none of them, so unset ints read 0, unset strings read null and correctRate
     * reads 0.0.
     */
    public static class TaskBean {
        /**
         * type is a String with no fixed set of values in this class.
         */
        private String type;
        private int id;
        private String name;
        /**
         * completeStatus reads false until set, so an unset task looks incomplete.
         */
        private boolean completeStatus;
        private int learnWord;
        private int unlearnWord;
        private String description;
        private String title;
        /**
         * correctRate is stored, not computed, so setting corrects or errors leaves it unchanged.
         * Computing a ratio from the two ints needs a double cast, because 8 / (8 + 2) in int
         * arithmetic is 0 while (double) 8 / 10 is 0.8.
         */
        private double correctRate;
        private int corrects;
        private int errors;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(boolean completeStatus) {
            this.completeStatus = completeStatus;
        }

        public int getLearnWord() {
            return learnWord;
        }

        public void setLearnWord(int learnWord) {
            this.learnWord = learnWord;
        }

        public int getUnlearnWord() {
            return unlearnWord;
        }

        public void setUnlearnWord(int unlearnWord) {
            this.unlearnWord = unlearnWord;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public int getCorrects() {
            return corrects;
        }

        public void setCorrects(int corrects) {
            this.corrects = corrects;
        }

        public int getErrors() {
            return errors;
        }

        public void setErrors(int errors) {
            this.errors = errors;
        }
    }

    /**
     * One subjective answer with its reply details. answerType and appearState are booleans while
     * replyType is an int, so these fields take different kinds of values.
     */
    public static class SubjectiveBean {
        private String type;
        private boolean answerType;
        private boolean appearState;
        /**
         * answer and replyContent are separate strings, and setting a reply leaves answer as it
         * was.
         */
        private String answer;
        private String replyContent;
        /**
         * replyStar has no range check; the setter stores any int, negative included.
         */
        private int replyStar;
        private String prefix;
        private int replyType;
        /**
         * times has no unit fixed here and reads 0 when unset.
         */
        private int times;
        private String title;
        private String image;
        private String description;
        /**
         * playing is a mutable flag kept on the item itself, so in a list each item carries its
         * own value, and setting one item does not clear the others.
         */
        private boolean playing;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isAnswerType() {
            return answerType;
        }

        public void setAnswerType(boolean answerType) {
            this.answerType = answerType;
        }

        public boolean isAppearState() {
            return appearState;
        }

        public void setAppearState(boolean appearState) {
            this.appearState = appearState;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public int getReplyStar() {
            return replyStar;
        }

        public void setReplyStar(int replyStar) {
            this.replyStar = replyStar;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }

    /**
     * One score entry: identity and lesson text, several int ratings with a matching description
     * string for most of them, a playing flag and a nested LevelBean.
     */
    public static class ScoresBean {
        /**
         * The accessors follow the field name, so they are isIsDemo and setIsDemo.
         */
        private boolean isDemo;
        private String avatar;
        private String name;
        private String lessonName;
        /**
         * startTime and endTime are Strings here, unlike StudyListBean's int endTime, so they hold
         * whatever text is set and this class never compares them as numbers.
         */
        private String startTime;
        private String endTime;
        private String content;
        private String file;
        private int times;
        private int memberType;
        /**
         * fluent is a String while fluentStart is an int; they are separate fields, and setting
         * one leaves the other unchanged.
         */
        private String fluent;
        /**
         * The five ...Start ints are stored as given with no range check, and each reads 0 when
         * unset.
         */
        private int vocabularyStart;
        private int pronunciationStart;
        private int grammarStart;
        private int fluentStart;
        private int participationStart;
        /**
         * Descriptions exist only for vocabulary, pronunciation, grammar and participation; the
         * fluent rating has no matching description field.
         */
        private String vocabularyDescription;
        private String pronunciationDescription;
        private String grammarDescription;
        private String participationDescription;
        /**
         * playing is kept per entry, as in SubjectiveBean, so setting it on one score leaves the
         * others unchanged.
         */
        private boolean playing;
        /**
         * level is null until set, so reading its fields needs a null check on getLevel() first.
         */
        private LevelBean level;

        public boolean isIsDemo() {
            return isDemo;
        }

        public void setIsDemo(boolean isDemo) {
            this.isDemo = isDemo;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public String getFluent() {
            return fluent;
        }

        public void setFluent(String fluent) {
            this.fluent = fluent;
        }

        public int getVocabularyStart() {
            return vocabularyStart;
        }

        public void setVocabularyStart(int vocabularyStart) {
            this.vocabularyStart = vocabularyStart;
        }

        public int getPronunciationStart() {
            return pronunciationStart;
        }

        public void setPronunciationStart(int pronunciationStart) {
            this.pronunciationStart = pronunciationStart;
        }

        public int getGrammarStart() {
            return grammarStart;
        }

        public void setGrammarStart(int grammarStart) {
            this.grammarStart = grammarStart;
        }

        public int getFluentStart() {
            return fluentStart;
        }

        public void setFluentStart(int fluentStart) {
            this.fluentStart = fluentStart;
        }

        public int getParticipationStart() {
            return participationStart;
        }

        public void setParticipationStart(int participationStart) {
            this.participationStart = participationStart;
        }

        public String getVocabularyDescription() {
            return vocabularyDescription;
        }

        public void setVocabularyDescription(String vocabularyDescription) {
            this.vocabularyDescription = vocabularyDescription;
        }

        public String getPronunciationDescription() {
            return pronunciationDescription;
        }

        public void setPronunciationDescription(String pronunciationDescription) {
            this.pronunciationDescription = pronunciationDescription;
        }

        public String getGrammarDescription() {
            return grammarDescription;
        }

        public void setGrammarDescription(String grammarDescription) {
            this.grammarDescription = grammarDescription;
        }

        public String getParticipationDescription() {
            return participationDescription;
        }

        public void setParticipationDescription(String participationDescription) {
            this.participationDescription = participationDescription;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        /**
         * Holds level data as Strings and String lists. The Total, Min and Max fields are Strings,
         * so any numeric comparison needs parsing first, e.g. "6.5".compareTo("10") is positive.
         */
        public static class LevelBean {
            private String nowLevel;
            /**
             * nowLevelArray and cerfArray are kept apart from nowLevel and cerf, and nothing here
             * checks that the single value appears in its list.
             */
            private List<String> nowLevelArray;
            private String cerf;
            private List<String> cerfArray;
            private String ieflsTotal;
            /**
             * The accessors for this field are getIeflslMin and setIeflslMin, while the others use
             * the ieflsTotal and ieflsMax spelling, so callers have to use these exact names.
             */
            private String ieflslMin;
            private String ieflsMax;
            private String toeflTotal;
            private String toeflMin;
            /**
             * Each of the three toefl fields is an independent String, and none is derived from
             * the others.
             */
            private String toeflMax;

            public String getNowLevel() {
                return nowLevel;
            }

            public void setNowLevel(String nowLevel) {
                this.nowLevel = nowLevel;
            }

            public List<String> getNowLevelArray() {
                return nowLevelArray;
            }

            public void setNowLevelArray(List<String> nowLevelArray) {
                this.nowLevelArray = nowLevelArray;
            }

            public String getCerf() {
                return cerf;
            }

            public void setCerf(String cerf) {
                this.cerf = cerf;
            }

            public List<String> getCerfArray() {
                return cerfArray;
            }

            public void setCerfArray(List<String> cerfArray) {
                this.cerfArray = cerfArray;
            }

            public String getIeflsTotal() {
                return ieflsTotal;
            }

            public void setIeflsTotal(String ieflsTotal) {
                this.ieflsTotal = ieflsTotal;
            }

            public String getIeflslMin() {
                return ieflslMin;
            }

            public void setIeflslMin(String ieflslMin) {
                this.ieflslMin = ieflslMin;
            }

            public String getIeflsMax() {
                return ieflsMax;
            }

            public void setIeflsMax(String ieflsMax) {
                this.ieflsMax = ieflsMax;
            }

            public String getToeflTotal() {
                return toeflTotal;
            }

            public void setToeflTotal(String toeflTotal) {
                this.toeflTotal = toeflTotal;
            }

            public String getToeflMin() {
                return toeflMin;
            }

            public void setToeflMin(String toeflMin) {
                this.toeflMin = toeflMin;
            }

            public String getToeflMax() {
                return toeflMax;
            }

            public void setToeflMax(String toeflMax) {
                this.toeflMax = toeflMax;
            }
        }
    }
}
