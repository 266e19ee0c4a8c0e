package com.synolin.net.model.response;

import java.util.List;

/**
 * One page of a list: the items and the total count of the list.
 */
public class YozoBaseListResponse<T> {
    public List<T> dataList;
    public int count;
}
