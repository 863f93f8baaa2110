/*
 * A plain event object carrying a required tag name and up to four optional strings. All fields
 * are public and mutable, and any field not passed to a constructor stays null until it is
 * assigned.
 */
package com.ixribex.accelerator.event;

/**
 * 消息事件类
 */
public class MessageEvent {

    /**
     * Every constructor sets tagName, so it is the one field always given a value.
     */
    public String tagName;

    public MessageEvent( String tagName){
        this.tagName = tagName;
    }

    /**
     * Stays null when the event is built with the tag-only constructor.
     */
    public String content;

    public String benefit;

    public String salary;

    public String education;

    /**
     * Each longer constructor fills one more field in fixed order: content, benefit, salary,
     * education.
     */
    public MessageEvent( String tagName,  String content){
        this.tagName = tagName;
        this.content = content;
    }

    public MessageEvent( String tagName,  String content, String benefit){
        this.tagName = tagName;
        this.content = content;
        this.benefit = benefit;

    }

    public MessageEvent( String tagName,  String content, String benefit, String salary){
        this.tagName = tagName;
        this.content = content;
        this.benefit = benefit;
        this.salary = salary;

    }
    public MessageEvent( String tagName,  String content, String benefit, String salary, String education){
        this.tagName = tagName;
        this.content = content;
        this.benefit = benefit;
        this.salary = salary;
        this.education = education;
    }
}
