/*
 * Holds the detail of a post as a status code and a list of data entries. Each entry gives the
 * author (uid, accid, head picture path, user name), content, location, s_type, media paths and
 * comments. PathBean here matches NewsBean's path class field for field but is a separate class,
 * so one can't be passed where the other is expected.
 */
package com.jalvinix.bean;

import java.util.List;

public class NewsDetailsBean {
    private int status;
    /**
     * data is a list, so readers must handle an empty or null one before taking an element.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String accid;
        private String head_url;
        private String username;
        private String content;
        private String location;
        private String s_type;
        private List<PathBean> path;
        private List<CommentsBean> comments;

        public String getUid() {
            return uid;
        }

        public String getAccid() {
            return accid;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getS_type() {
            return s_type;
        }

        public List<PathBean> getPath() {
            return path;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class PathBean {
            private String path_source;
            private String path_source_img;

            public String getPath_source() {
                return path_source;
            }

            public String getPath_source_img() {
                return path_source_img;
            }
        }

        /**
         * A comment carries the commenter's head picture path and name plus content and
         * code_content, the same pair of text fields a NewsBean post has.
         */
        public static class CommentsBean {
            private String head_url;
            private String username;
            private String content;
            private String code_content;

            public String getHead_url() {
                return head_url;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getCode_content() {
                return code_content;
            }
        }
    }
}
