/*
 * Constant ids for the binding variables. Each value must match the number-to-name table in
 * DataBinderMapperImpl.
 */
package com.dalreno.bfenglish;

/**
 * Ids of data binding variables; DataBinderMapperImpl maps them back to names.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 3;

  public static final int lesson = 4;

  public static final int listener = 1;

  public static final int schedule = 2;
}
