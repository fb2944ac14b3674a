/*
 * Maps one page-of-posts reply: a code and the posts in data. PostsResult extends it unchanged,
 * and PostListFragment treats code 0 as success.
 */
package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

/** One page of posts. */
public class LabelNoteListResult {
    private int code;
    private ArrayList<PostModel> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<PostModel> getData() {
        return data;
    }

    public void setData(ArrayList<PostModel> data) {
        this.data = data;
    }
}
