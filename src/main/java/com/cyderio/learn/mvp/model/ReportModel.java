/*
 * Builds report rows locally, with no network call: a title header followed by one row per stored
 * word. The mapping runs inside an Observable so the result goes through the same scheduler
 * transformer as the network-backed models.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.mvp.contract.ReportContract;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.network.Transformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReportModel extends Base2Model implements ReportContract.Model {

    @Override
    public Observable<List<SectionReportEntry>> getData(final String title, List<WordEntry> list) {
        // Observable.just emits the list once, and the map function replaces it with the rows; a
        // null list would fail at just, before any mapping.
        return Observable.just(list)
                .map(new Function<List<WordEntry>, List<SectionReportEntry> >() {
                    @Override
                    public List<SectionReportEntry> apply(List<WordEntry> list) throws Exception {
                        List<SectionReportEntry> entryList = new ArrayList<>();
                        // The header row comes first; for two words the result holds three
                        // entries: title, word one, word two. An empty list yields only the
                        // header.
                        entryList.add(new SectionReportEntry(true, title));
                        for (WordEntry word : list) {
                            LearnReportBean bean = new LearnReportBean();
                            // Copies word id, name, pronunciation, audio and description into the
                            // report bean, with description stored as the property field.
                            bean.setWordId(word.getWordId());
                            bean.setWord(word.getName());
                            bean.setPronunciation(word.getPronunciation());
                            bean.setAudioUrl(word.getAudio());
                            bean.setProperty(word.getDescription());
                            // Every word row starts with the same fixed playStatus of 977.
                            bean.setPlayStatus(977);
                            entryList.add(new SectionReportEntry(bean));
                        }
                        return entryList;
                    }
                }).compose(Transformer.switchObservableSchedulers());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
