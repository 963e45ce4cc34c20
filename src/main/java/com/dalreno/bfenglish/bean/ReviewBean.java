/*
 * Wraps the list of review units, where each UnitsBean carries a selection flag, a count and its
 * word strings.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 复习单元列表（api/today/word/review/list.do）
 */
public class ReviewBean {

    private List<UnitsBean> units;

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }

    public static class UnitsBean {
        /**
         * selected defaults to false and lives on each unit, so toggling it changes only that
         * unit.
         */
        private boolean selected;
        /**
         * count is stored apart from words; nothing here ties it to words.size(), and words is
         * null until set.
         */
        private int count;
        private List<String> words;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<String> getWords() {
            return words;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }
    }
}
