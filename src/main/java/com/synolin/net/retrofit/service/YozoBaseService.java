/*
 * Empty interface that declares no endpoints or methods.
 */
package com.synolin.net.retrofit.service;

public interface YozoBaseService {

}
