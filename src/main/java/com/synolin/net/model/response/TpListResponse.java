package com.synolin.net.model.response;

import java.util.List;

/**
 * Answer of the template service with a list in data.
 */
public class TpListResponse<T> extends YozoBaseResponse {
    public List<T> data;
}
