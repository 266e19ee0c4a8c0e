package com.synolin.page.feedback.model;

import java.io.Serializable;
import java.util.List;

public class FbHistoryItem implements Serializable {
    public String type;
    public String title;
    public String createTime;
    public String attachment;
    public String contact;
    public String userEmail;
    public String userPhone;
    public List<Reply> feedbacks;

    public class Reply implements Serializable {
        public String feedbackContent;
        public String progress;
        public String attachment;
    }
}
