/*
 * Holds two named int font constants; the private constructor prevents instances.
 */
package com.sybenex.widgetlib;

public final class R$font {
	
  public static final int roboto_medium = 2131230727;
  
  public static final int roboto_regular = 2131230729;
  
  private R$font() {}
}
