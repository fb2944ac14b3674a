package com.evterio.discovery.model;

/** One page of posts (same shape as LabelNoteListResult). */
public class PostsResult extends LabelNoteListResult {
}
