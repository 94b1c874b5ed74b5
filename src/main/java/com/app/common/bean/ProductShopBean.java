/*
 * Models a shop-and-product response: getData or getWdescContent yields an H5PData, which leads to
 * the product's images and subtitle, a page list, and the seller with its name, icon and list of
 * evaluation entries. Every nested class is a non-static inner class, so each instance is tied to
 * an instance of the class around it. No setters exist, so from outside these classes the private
 * fields can be set only by reflection, and unset references read as null.
 */
package com.app.common.bean;

import java.util.List;

public class ProductShopBean extends BaseBean {

    private H5PData data;
    /**
     * Uses the same H5PData type as data, so getItem, getPages and getSeller apply to it as well.
     */
    private H5PData wdescContent;

    public H5PData getData() {
        return this.data;
    }

    public H5PData getWdescContent() {
        return wdescContent;
    }

    public class H5PData {
        private H5PItem item;
        private List<String> pages;
        private SellerItem seller;

        public H5PItem getItem() {
            return this.item;
        }

        public List<String> getPages() {
            return this.pages;
        }

        public SellerItem getSeller() {
            return this.seller;
        }

        public class SellerItem {
            /**
             * Package-private rather than private, so other classes in com.app.common.bean can
             * read or assign this list directly.
             */
            List<evaItem> evaluates;

            private String shopIcon;
            private String shopName;

            public List<evaItem> getEvaluates() {
                return this.evaluates;
            }

            public String getShopName() {
                return this.shopName;
            }

            public String getShopIcon() {
                return this.shopIcon;
            }

            /**
             * Keeps title, score, level text and all colours as strings, so a caller must parse a
             * score or colour before using it as a number.
             */
            public class evaItem {

                private String levelBackgroundColor;
                private String levelText;
                private String levelTextColor;
                private String score;
                private String title;
                private String tmallLevelBackgroundColor;
                private String tmallLevelTextColor;

                public String getTitle() {
                    return title;
                }

                public String getScore() {
                    return score;
                }

                public String getLevelText() {
                    return levelText;
                }

                public String getLevelTextColor() {
                    return levelTextColor;
                }

                public String getLevelBackgroundColor() {
                    return levelBackgroundColor;
                }

                public String getTmallLevelTextColor() {
                    return tmallLevelTextColor;
                }

                public String getTmallLevelBackgroundColor() {
                    return tmallLevelBackgroundColor;
                }

            }
        }

        /**
         * Holds the product's image list and subtitle; getImages returns the held list itself, so
         * a caller's changes to it show here.
         */
        public class H5PItem {
            private List<String> images;
            private String subtitle;

            public List<String> getImages() {
                return this.images;
            }

            public String getSubtitle() {
                return this.subtitle;
            }
        }
    }

}
