/*
 * Serializable holder for an array of comments and an int average score; each Comment keeps its
 * fields as strings except user_rank, and its toString lists every field.
 */
package com.dorvania.android.phone.model;

import java.io.Serializable;

public class Comments implements Serializable {

    /**
     * Stays null until assigned, so callers must check before iterating.
     */
    public Comment[] commentItems;
    public int score_avg;

    /**
     * Also Serializable, which serializing the outer commentItems array requires.
     */
    public static class Comment implements Serializable {
        public String comment_id;
        public String comment_rank;
        public String user_name;
        public String id_value;
        public String content;
        public String status;
        public String add_time;
        public String user_id;
        public String email;
        public String rank_points;
        public int user_rank;
        public String score;
        public String reply;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, user_rank is not; null fields print as
            // null.
            return "Comment{" +
                    "comment_id='" + comment_id + '\'' +
                    ", comment_rank='" + comment_rank + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", id_value='" + id_value + '\'' +
                    ", content='" + content + '\'' +
                    ", status='" + status + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", email='" + email + '\'' +
                    ", rank_points='" + rank_points + '\'' +
                    ", user_rank=" + user_rank +
                    ", score='" + score + '\'' +
                    ", reply='" + reply + '\'' +
                    '}';
        }

    }
}
