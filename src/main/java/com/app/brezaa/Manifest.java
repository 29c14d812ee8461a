package com.app.brezaa;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name made of the package name com.app.brezaa with the C2D_MESSAGE suffix.
     */
    public static final String C2D_MESSAGE="com.app.brezaa.permission.C2D_MESSAGE";
  }
}
