/*
 * Models a video's author as Gson reads it: avatar thumbnail, language, nickname, a numeric status
 * and a unique id. The nested Share_info holds share texts and URLs, with a getter and setter for
 * each field. Share_info is a non-static inner class, so creating one needs an enclosing Author
 * instance. It is a separate type from the top-level item.Share_info, which has fewer fields and
 * adds a QR-code Avatar.
 */
package com.obtedor.videodownloader.treding2.item;

public class Author {
    /**
     * Uses the Avatar shape: a uri plus a list of URLs for the image.
     */
    public Avatar avatar_thumb;
    public String language;
    public String nickname;
    /**
     * A float like the other numeric fields in this package, so an integer JSON value such as 1
     * arrives as 1.0f.
     */
    public float status;
    /**
     * Camel case, unlike the snake_case fields around it, so Gson fills it only from a JSON key
     * spelled exactly uniqueId.
     */
    public String uniqueId;

    /**
     * Package-private and non-static, so code outside this package cannot name it, and each
     * instance is tied to an Author.
     */
    class Share_info {
        /**
         * Declared as a float, so Gson expects a number under this key.
         */
        public float bool_persist;
        public String share_desc;
        public String share_link_desc;
        public String share_quote;
        public String share_signature_desc;
        public String share_signature_url;
        public String share_title;
        public String share_title_myself;
        public String share_title_other;
        public String share_url;
        public String share_weibo_desc;

        public float getBool_persist() {
            return this.bool_persist;
        }

        public String getShare_desc() {
            return this.share_desc;
        }

        public String getShare_link_desc() {
            return this.share_link_desc;
        }

        public String getShare_quote() {
            return this.share_quote;
        }

        public String getShare_signature_desc() {
            return this.share_signature_desc;
        }

        public String getShare_signature_url() {
            return this.share_signature_url;
        }

        public String getShare_title() {
            return this.share_title;
        }

        public String getShare_title_myself() {
            return this.share_title_myself;
        }

        public String getShare_title_other() {
            return this.share_title_other;
        }

        public String getShare_url() {
            return this.share_url;
        }

        public String getShare_weibo_desc() {
            return this.share_weibo_desc;
        }

        public void setBool_persist(float bool_persist) {
            this.bool_persist = bool_persist;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public void setShare_link_desc(String share_link_desc) {
            this.share_link_desc = share_link_desc;
        }

        public void setShare_quote(String share_quote) {
            this.share_quote = share_quote;
        }

        public void setShare_signature_desc(String share_signature_desc) {
            this.share_signature_desc = share_signature_desc;
        }

        public void setShare_signature_url(String share_signature_url) {
            this.share_signature_url = share_signature_url;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_title_myself(String share_title_myself) {
            this.share_title_myself = share_title_myself;
        }

        public void setShare_title_other(String share_title_other) {
            this.share_title_other = share_title_other;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setShare_weibo_desc(String share_weibo_desc) {
            this.share_weibo_desc = share_weibo_desc;
        }
    }
}
