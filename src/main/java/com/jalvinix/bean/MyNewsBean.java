package com.jalvinix.bean;

import java.util.List;

public class MyNewsBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private String id;
            private String s_type;
            private String content;
            private String head_url;
            private String username;
            private String add_time;
            private String comment_num;
            private String location;
            private List<PathBean> path;

            public String getId() {
                return id;
            }

            public String getS_type() {
                return s_type;
            }

            public String getContent() {
                return content;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getUsername() {
                return username;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getLocation() {
                return location;
            }

            public List<PathBean> getPath() {
                return path;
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
        }

        public static class PageBean {
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }
    }
}
