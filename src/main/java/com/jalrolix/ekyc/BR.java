package com.jalrolix.ekyc;

/** Data-binding variable ids of the kyc_* layouts (written by the data-binding compiler). */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
