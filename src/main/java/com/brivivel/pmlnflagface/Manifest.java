/*
 * Holds only an empty nested permission class.
 */
package com.brivivel.pmlnflagface;

public final class Manifest {

  public static final class permission {
  }
}
