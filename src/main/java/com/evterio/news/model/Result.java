package com.evterio.news.model;

public class Result<T> {
    public int code;
    public String message;
    public T data;
    public int getCode() { return code; }
    public T getData() { return data; }
}
