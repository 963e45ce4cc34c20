/*
 * Mirrors the nested question JSON: Bate carries the word's name and its interpretation texts, and
 * Question carries one bean per question type, each with its prompt text and an optionals list.
 * Java fields cannot be named "1" to "4", so @SerializedName maps those keys. A type missing from
 * the JSON leaves its getter returning null, so callers must check each one before building that
 * question.
 */
package com.cyderio.learn.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The question set of one word: bate holds the word itself, question the four question types
 * (JSON keys "1" listen-and-choose, "2" choose the meaning, "3" spell from pieces, "4" fill the
 * blanks). The optionals lists come from Gson as mutable lists; callers add to and shuffle them.
 */
public class QuestionBean {
    private Bate bate;
    /**
     * Null when the response has no question key, so check it before reading any type.
     */
    private Question question;

    public Bate getBate() {
        return bate;
    }

    public void setBate(Bate bate) {
        this.bate = bate;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * The word being asked about. interpretation holds its meanings, each a single text string.
     */
    public static class Bate {
        private String name;
        private List<InterpretationBean> interpretation;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InterpretationBean> getInterpretation() {
            return interpretation;
        }

        public void setInterpretation(List<InterpretationBean> interpretation) {
            this.interpretation = interpretation;
        }

        /**
         * Wraps one meaning, so the JSON list of objects maps to a list of text values.
         */
        public static class InterpretationBean {
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    public static class Question {
        @SerializedName("1")
        private _$1Bean _$1;
        @SerializedName("2")
        private _$2Bean _$2;
        @SerializedName("3")
        private _$3Bean _$3;
        @SerializedName("4")
        private _$4Bean _$4;

        public _$1Bean get_$1() {
            return _$1;
        }

        public void set_$1(_$1Bean _$1) {
            this._$1 = _$1;
        }

        public _$2Bean get_$2() {
            return _$2;
        }

        public void set_$2(_$2Bean _$2) {
            this._$2 = _$2;
        }

        public _$3Bean get_$3() {
            return _$3;
        }

        public void set_$3(_$3Bean _$3) {
            this._$3 = _$3;
        }

        public _$4Bean get_$4() {
            return _$4;
        }

        public void set_$4(_$4Bean _$4) {
            this._$4 = _$4;
        }

        /**
         * The only type with audio, used by listen-and-choose. text and optionals work as in the
         * other types.
         */
        public static class _$1Bean {
            private String text;
            private String audio;
            private List<String> optionals;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public List<String> getOptionals() {
                return optionals;
            }

            public void setOptionals(List<String> optionals) {
                this.optionals = optionals;
            }
        }

        /**
         * Choose the meaning: text plus the choices in optionals, the same shape as the first type
         * without audio.
         */
        public static class _$2Bean {
            private String text;
            private List<String> optionals;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getOptionals() {
                return optionals;
            }

            public void setOptionals(List<String> optionals) {
                this.optionals = optionals;
            }
        }

        /**
         * groups is the number of blanks to fill.
         */
        public static class _$3Bean {
            private String text;
            /**
             * An int, so it reads 0 when absent, and callers sizing blanks from it then get none.
             */
            private int groups;
            private List<String> optionals;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getGroups() {
                return groups;
            }

            public void setGroups(int groups) {
                this.groups = groups;
            }

            public List<String> getOptionals() {
                return optionals;
            }

            public void setOptionals(List<String> optionals) {
                this.optionals = optionals;
            }
        }

        /**
         * text marks each answer as a {answer} group.
         */
        public static class _$4Bean {
            /**
             * A caller finds each blank by the braces around its answer; for "I {am} here" the
             * blank is "am".
             */
            private String text;
            private List<String> optionals;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getOptionals() {
                return optionals;
            }

            public void setOptionals(List<String> optionals) {
                this.optionals = optionals;
            }
        }
    }
}
