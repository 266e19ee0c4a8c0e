/*
 * Server response envelope whose payload is a single template record.
 */
package com.synolin.page.template_page.model;

import com.synolin.net.model.response.YozoBaseResponse;

public class TPResponse extends YozoBaseResponse {

    public TP data;
}
