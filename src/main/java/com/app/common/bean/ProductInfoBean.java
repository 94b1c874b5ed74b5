/*
 * Holds a response whose page list sits two levels deep, reached by getData, then getWdescContent,
 * then getPages; any level reads null if it was never filled.
 */
package com.app.common.bean;

import java.util.List;

public class ProductInfoBean extends BaseBean {

    private H5PData data;

    public H5PData getData() {
        return this.data;
    }

    public class H5PData {
        private H5PItem wdescContent;

        public H5PItem getWdescContent() {
            return this.wdescContent;
        }

        public class H5PItem {
            private List<String> pages;

            public List<String> getPages() {
                return this.pages;
            }
        }
    }
}
