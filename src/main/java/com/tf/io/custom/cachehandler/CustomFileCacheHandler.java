package com.tf.io.custom.cachehandler;

/**
 * 
 * 캐쉬 핸들러 구현시 이 클래스를 상속받는다.
 * 
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class CustomFileCacheHandler {
}
