/*
 * Immutable value holding two int prerequisites and a notification-flow flag, read through zzw's
 * accessors a, b and c.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.client.zzw;

public final class OfflineAdConfig extends zzw {
  public final int impressionPrerequisite;
  public final int clickPrerequisite;
  public final boolean notificationFlowEnabled;

  public OfflineAdConfig(int impressionPrerequisite, int clickPrerequisite, boolean notificationFlowEnabled) {
    this.impressionPrerequisite = impressionPrerequisite;
    this.clickPrerequisite = clickPrerequisite;
    this.notificationFlowEnabled = notificationFlowEnabled;
  }

  @Override
  public int a() {
    return impressionPrerequisite;
  }

  @Override
  public int b() {
    return clickPrerequisite;
  }

  @Override
  public boolean c() {
    return notificationFlowEnabled;
  }

  /**
   * Compares through the zzw accessors, so it can equal any zzw that returns the same three
   * values, not only an OfflineAdConfig.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof zzw) {
      zzw other = (zzw) o;
      return impressionPrerequisite == other.a()
          && clickPrerequisite == other.b()
          && notificationFlowEnabled == other.c();
    }
    return false;
  }

  /**
   * Mixes the fields with the multiplier 1000003, letting int overflow wrap, then XORs in
   * Boolean's hash, 1231 for true or 1237 for false; (1, 2, true) gives
   * ((1^1000003)*1000003^2)*1000003^1231.
   */
  @Override
  public int hashCode() {
    return ((impressionPrerequisite ^ 1000003) * 1000003 ^ clickPrerequisite) * 1000003
        ^ (notificationFlowEnabled ? 1231 : 1237);
  }

  @Override
  public String toString() {
    return "OfflineAdConfig{impressionPrerequisite=" + impressionPrerequisite
        + ", clickPrerequisite=" + clickPrerequisite
        + ", notificationFlowEnabled=" + notificationFlowEnabled + "}";
  }
}
