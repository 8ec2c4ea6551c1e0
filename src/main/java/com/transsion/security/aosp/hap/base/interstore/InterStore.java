package com.transsion.security.aosp.hap.base.interstore;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * Every method taking a Continuation is a suspending call: the Object returned is either the
 * result or the coroutine suspension marker.
 */
public interface InterStore {

  /** The list of keys currently stored in this storage. */
  Object listKeys(Continuation<? super List<String>> continuation);

  /**
   * Get a string from the store, or null if none.
   *
   * @param key is the key for the string.
   */
  Object getString(String key, Continuation<? super String> continuation);

  /**
   * Put a string into the store.
   *
   * @param key is teh key for the string.
   * @param value is the string to put into the store.
   */
  Object putString(String key, String value, Continuation<? super Unit> continuation);

  /**
   * Put raw bytes into the store.
   *
   * @param key is the key for the bytes.
   * @param value is the bytes to put into the store.
   */
  Object saveBytes(String key, byte[] value, Continuation<? super Unit> continuation);

  /** Reads the object from local storage. */
  Object readObject(String fileName, Continuation<? super byte[]> continuation);

  /** Removes a value, if present, for the given key. */
  Object remove(String key, Continuation<? super Unit> continuation);
}
