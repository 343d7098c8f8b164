/*
 * Models one page of messages as a list of RowsBean, each with its own Sender. It has only getters
 * and no setters or constructors, so nothing in this code writes the fields and a bean read before
 * it is filled returns null. Each row carries a business type, attribute and an untyped info
 * object alongside its title, content and sender.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

import java.util.List;

/** A page of messages. */
public class MessageDetaileBean {
    /**
     * Null rather than empty when the page has not been filled.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** A message: its business type and attributes, its text and sender, and the business object (info). */
    public static class RowsBean {
        private String id;
        /**
         * Declared as Object, so the runtime type is not fixed here and callers must check it
         * before casting it to a business bean.
         */
        private Object info;
        private String bizType;
        private String bizAttr;
        private String title;
        private String content;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String createTime;
        private String category;
        /**
         * Sender may be null, so callers should check it before reading the avatar, nickname or
         * mobile.
         */
        private Sender sender;

        public String getId() {
            return id;
        }

        public Object getInfo() {
            return info;
        }

        public String getBizType() {
            return bizType;
        }

        public String getBizAttr() {
            return bizAttr;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCategory() {
            return category;
        }

        public Sender getSender() {
            return sender;
        }
    }

    /** The member who sent the message. */
    public static class Sender {
        private String headUrl;
        private String nickname;
        private String mobile;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
