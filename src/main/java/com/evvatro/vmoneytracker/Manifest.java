package com.evvatro.vmoneytracker;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Generated; the permission string carries the pro application id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evvatro.vmoneytracker.pro.permission.C2D_MESSAGE";
  }
}
