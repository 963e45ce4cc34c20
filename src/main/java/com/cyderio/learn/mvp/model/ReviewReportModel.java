/*
 * Turns a list of reviewed words into a sectioned report list for display, with no network call.
 * getData wraps the input in an Observable and splits it with getLearnedWords and getErrorWords by
 * each word's isCorrect flag. It then builds a header entry followed by one LearnReportBean entry
 * per word, with the error section first and the correct section second. The finished list is
 * emitted through Transformer.switchObservableSchedulers.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.mvp.contract.ReviewReportContract;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.sdk.network.Transformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReviewReportModel extends Base2Model implements ReviewReportContract.Model {

    @Override
    public Observable<List<SectionReportEntry>> getData(List<WordBean> data) {
        // Observable.just rejects a null list in RxJava 2, so data must be non-null. An empty list
        // still yields the two header entries and nothing else.
        return Observable.just(data)
                .map(new Function<List<WordBean>, List<SectionReportEntry>>() {
                    @Override
                    public List<SectionReportEntry> apply(List<WordBean> wordBeans) throws Exception {

                        // The two helpers each scan the whole input and together partition it.
                        // Every word lands in exactly one list, and each list keeps the input
                        // order.
                        List<WordBean> learnedWords = getLearnedWords(wordBeans);
                        List<WordBean> errorWords = getErrorWords(wordBeans);
                        List<SectionReportEntry> result = new ArrayList<>();
                        // Headers are added even when their section is empty. Example: [a correct,
                        // b wrong, c wrong] gives header, b, c, header, a, which is five entries.
                        result.add(new SectionReportEntry(true, "错误单词"));
                        LearnReportBean report;
                        for (WordBean s : errorWords) {
                            report = new LearnReportBean();
                            report.setWordId(s.getId());
                            report.setWord(s.getName());
                            report.setPronunciation(s.getPronunciation());
                            report.setAudioUrl(s.getAudio());
                            report.setProperty(s.getDescription());
                            // Every entry in both sections starts with the same play status value,
                            // 977.
                            report.setPlayStatus(977);
                            result.add(new SectionReportEntry(report));
                        }

                        result.add(new SectionReportEntry(true, "正确单词"));
                        for (WordBean s : learnedWords) {
                            report = new LearnReportBean();
                            report.setWordId(s.getId());
                            report.setWord(s.getName());
                            report.setPronunciation(s.getPronunciation());
                            report.setAudioUrl(s.getAudio());
                            report.setProperty(s.getDescription());
                            report.setPlayStatus(977);
                            result.add(new SectionReportEntry(report));
                        }
                        return result;
                    }
                })
                .compose(Transformer.<List<SectionReportEntry>>switchObservableSchedulers());
    }

    /**
     * Collects words whose isCorrect is true. getErrorWords is its exact complement, so a change
     * to one test must be matched in the other.
     */
    private List<WordBean> getLearnedWords(Iterable<WordBean> from) {
        List<WordBean> learnedWords = new ArrayList<>();
        for (WordBean word : from) {
            if (word.isCorrect()) {
                learnedWords.add(word);
            }
        }
        return learnedWords;
    }

    private List<WordBean> getErrorWords(Iterable<WordBean> from) {
        List<WordBean> errorWords = new ArrayList<>();
        for (WordBean word : from) {
            if (!word.isCorrect()) {
                errorWords.add(word);
            }
        }
        return errorWords;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
