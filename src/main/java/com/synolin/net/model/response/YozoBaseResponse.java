package com.synolin.net.model.response;

/**
 * Answer of the template service to a request that returns no data.
 */
public class YozoBaseResponse {
}
