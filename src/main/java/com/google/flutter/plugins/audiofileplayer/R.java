package com.google.flutter.plugins.audiofileplayer;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_fast_forward_black_36dp = 2131230929;
    public static int ic_fast_rewind_black_36dp = 2131230930;
    public static int ic_pause_black_36dp = 2131230997;
    public static int ic_play_arrow_black_36dp = 2131230998;
    public static int ic_skip_next_black_36dp = 2131231009;
    public static int ic_skip_previous_black_36dp = 2131231010;
    public static int ic_stop_black_36dp = 2131231013;

    private drawable() {}
  }

  public static final class string {
    public static int notificationChannelName = 2132018530;
    public static int pause = 2132018541;
    public static int play = 2132018564;
    public static int seekBackward = 2132018575;
    public static int seekForward = 2132018576;
    public static int skipBackward = 2132018582;
    public static int skipForward = 2132018583;
    public static int stop = 2132018585;

    private string() {}
  }
}
