/*
 * Mutable, serializable model of one question: its ids, media, texts and flags, and a list of
 * sub-questions, each of which holds options. Every nested class is Serializable as well, because
 * the whole object graph is serialized when it goes into a Bundle or Intent. Any new field must
 * therefore be serializable too. No serialVersionUID is declared, so the Java runtime derives one
 * from the class shape, and that value changes whenever fields change.
 */
package com.dalreno.bfenglish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One exercise question with its options. Serializable: it travels in Bundles and Intents.
 */
public class ChoiceBean implements Serializable {
    /**
     * Three separate int ids; each is set on its own and is 0 until set.
     */
    private int id;
    private int questionId;
    private int listenId;
    private int number;
    /**
     * Null until set; it is a String, not one of the option objects.
     */
    private String answer;
    private String file;
    private String image;
    private String prefix;
    private String description;
    private String title;
    private String topic;
    /**
     * Both flags default to false until set.
     */
    private boolean completeStatus;
    private boolean answerType;
    /**
     * Null until setOptions runs; callers iterating it must handle null.
     */
    private List<OptionsBean> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getListenId() {
        return listenId;
    }

    public void setListenId(int listenId) {
        this.listenId = listenId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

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

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(boolean completeStatus) {
        this.completeStatus = completeStatus;
    }

    public boolean isAnswerType() {
        return answerType;
    }

    public void setAnswerType(boolean answerType) {
        this.answerType = answerType;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * One sub-question; type is "0" choice, "1" picture or "2" write.
     */
    public static class OptionsBean implements Serializable {
        private String q;
        /**
         * Stored as a String, so it must be compared with "0", "1" or "2", not with ints.
         */
        private String type;
        private String translate;
        private String analysis;
        private String auditionAs;
        /**
         * Null until set, like the other lists in this class.
         */
        private List<AsBean> as;

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTranslate() {
            return translate;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getAuditionAs() {
            return auditionAs;
        }

        public void setAuditionAs(String auditionAs) {
            this.auditionAs = auditionAs;
        }

        public List<AsBean> getAs() {
            return as;
        }

        public void setAs(List<AsBean> as) {
            this.as = as;
        }

        /**
         * One option. checked marks the correct one; selected and writeAnswer are set on the client.
         */
        public static class AsBean implements Serializable {
            /**
             * A String, unlike the int ids on the question.
             */
            private String id;
            private String text;
            private boolean checked;
            /**
             * False by default, so every option starts unselected.
             */
            private boolean selected;
            /**
             * Null until the client fills it in.
             */
            private String writeAnswer;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getWriteAnswer() {
                return writeAnswer;
            }

            public void setWriteAnswer(String writeAnswer) {
                this.writeAnswer = writeAnswer;
            }
        }
    }
}
