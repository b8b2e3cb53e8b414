package com.dorvania.android.phone.app;

/**
 * Told to load again after a load found nothing to show.
 */
public interface ReloadListener {
  /**
   * Called at most once per registration; a listener must register again to hear about the next
   * reconnect.
   */
  void onRetry();
}
