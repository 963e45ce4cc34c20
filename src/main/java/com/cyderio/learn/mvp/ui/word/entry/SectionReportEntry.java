/*
 * Row model for SectionReportAdapter. The two-argument constructor makes a header row with its
 * text and no bean, and the bean constructor makes a word row whose isHeader is false.
 */
package com.cyderio.learn.mvp.ui.word.entry;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;

/**
 * A row of a word report: either a section header (title text) or one word.
 */
public class SectionReportEntry extends SectionEntity<LearnReportBean> {

    public SectionReportEntry(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionReportEntry(LearnReportBean bean) {
        super(bean);
    }
}
