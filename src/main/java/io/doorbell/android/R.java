package io.doorbell.android;

public final class R {
  public static final class dimen {
     public static final int form_side_padding = 2131165403;
  }
  public static final class string {
    public static final int doorbell_cancel = 2131755217;
    public static final int doorbell_email_hint = 2131755218;
    public static final int doorbell_message_hint = 2131755219;
    public static final int doorbell_send = 2131755220;
    public static final int doorbell_sending = 2131755221;
    public static final int doorbell_title = 2131755222;
    public static final int doorbell_version = 2131755223;
  }
}
