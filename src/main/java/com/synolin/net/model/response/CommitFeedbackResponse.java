package com.synolin.net.model.response;

/**
 * Answer to a committed feedback: the id the server gave it.
 */
public class CommitFeedbackResponse {
    public String askId;
}
