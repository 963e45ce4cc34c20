/*
 * Holds the envelope every response shares: a status code string, a message and optional paging
 * data. Subclasses add the payload and decide success from the code; this class does no check
 * itself. getPaging returns null until an api_page has been set.
 */
package com.dalreno.bfenglish.net;

public class BaseModel {

    public String api_code;
    public String api_message;

    private ApiPageBean api_page;

    public ApiPageBean getPaging() {
        return api_page;
    }

    public void setPaging(ApiPageBean api_page) {
        this.api_page = api_page;
    }

    public String getCode() {
        return api_code;
    }

    public void setCode(String api_code) {
        this.api_code = api_code;
    }

    public String getMessage() {
        return api_message;
    }

    public void setMessage(String api_message) {
        this.api_message = api_message;
    }

    /**
     * The paging counts are primitive ints, so an unset count reads as 0, not null. Callers cannot
     * tell a missing value from a real zero.
     */
    public static class ApiPageBean {

        private int total_pages;
        private int total_count;
        private int page_number;

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getPage_number() {
            return page_number;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }
    }
}
