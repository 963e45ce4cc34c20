/*
 * Pairs a document's description (id and page count) with the caller's page-to-file map; both are
 * set once in the constructor and only read afterwards.
 */
package com.dalreno.bfenglish.netease.doodle;

import java.util.Map;

/**
 * A shared document (slides): its id and page count, and the local image file of each page
 * (page number, 1-based, to file path).
 */
public class Document {

    private final DMData dmData;
    private final Map<Integer, String> pathMap;

    public Document(DMData dmData, Map<Integer, String> pathMap) {
        this.dmData = dmData;
        // The map is kept as passed, not copied, so later changes the caller makes to it show
        // through getPathMap.
        this.pathMap = pathMap;
    }

    public DMData getDmData() {
        return dmData;
    }

    public Map<Integer, String> getPathMap() {
        return pathMap;
    }

    /**
     * The document's description.
     */
    public static class DMData {
        private final String docId;
        private final int pageNum;

        public DMData(String docId, int pageNum) {
            this.docId = docId;
            this.pageNum = pageNum;
        }

        public String getDocId() {
            return docId;
        }

        public int getPageNum() {
            return pageNum;
        }
    }
}
