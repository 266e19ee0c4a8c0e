/*
 * Holds the values of one feedback submission in public fields, each set once by the constructor
 * with no checks; files is whatever list the caller passes, including null or empty.
 */
package com.synolin.net.model.request;

import java.io.File;
import java.util.List;

/**
 * One feedback as the form collects it; title carries the feedback text.
 */
public class CommitFeedbackRequest {
    public String type;
    public String title;
    public List<File> files;
    public String contact;
    public String version;
    public String channel;

    public CommitFeedbackRequest(String type, String title, List<File> files, String contact, String version, String channel) {
        this.type = type;
        this.title = title;
        this.files = files;
        this.contact = contact;
        this.version = version;
        this.channel = channel;
    }
}
