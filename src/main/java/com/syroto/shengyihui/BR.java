/*
 * Holds the integer ids used to name bindable data-binding properties.
 */
package com.syroto.shengyihui;

public class BR {
  public static final int _all = 0;
}
